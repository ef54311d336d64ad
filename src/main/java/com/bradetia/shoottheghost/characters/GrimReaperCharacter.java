/*
 * Drives a boss enemy built from eight stacked frame sprites. It wanders left and right, and from
 * time to time it grows to full size to attack the player and then shrinks back. onManagedUpdate
 * bounces it between the screen margins and counts down delay; when delay runs out and the
 * player's center is in its attack band, shoot grows it and chains into shootLeft, shootRight or
 * comeBack, each of which restores the saved velocity and rearms delay. The game resolves hits
 * through collidesBodyWithSquirt and collidesWeaponWithPlayer. A body hit cancels the attack
 * through hitting, which either resumes patrol or plays the death shrink that makes isKilled true.
 */
package com.bradetia.shoottheghost.characters;

import android.util.Log;

import com.bradetia.shoottheghost.Rs;
import com.bradetia.shoottheghost.game.CharacterArea;
import com.bradetia.shoottheghost.game.GameGfxAssets;
import com.bradetia.shoottheghost.game.GameMfxAssets;

import org.anddev.andengine.engine.handler.physics.PhysicsHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.FadeInModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.modifier.IModifier;

public class GrimReaperCharacter extends BaseCharacter
{
	/**
	 * Resting scale while patrolling; attacks grow the character to maxScale and shrink it back to
	 * this value, so collidesBodyWithSquirt sees a hittable body only at 1.0.
	 */
	private final float minScale = 0.52f;
	private final float maxScale = 1.0f;
	
	/**
	 * Seconds until the next attack check. Float.MAX_VALUE, or Integer.MAX_VALUE during an attack,
	 * keeps it from reaching zero, and each return to patrol rearms it with a small random value.
	 */
	private float delay = Float.MAX_VALUE;
	/**
	 * Horizontal velocity saved when an attack starts and restored when the character shrinks
	 * back, because the attack stops it.
	 */
	private float lastVelocity;
	
	/**
	 * Unscaled margins at the sprite's left and right sides that may go off screen before
	 * onManagedUpdate turns the character around.
	 */
	private final float dWidthLeft = 109f; 
	private final float dWidthRight = 153f; 
	
	private PhysicsHandler mPhysicsHandler;
	private float mWidth;
	private float mHeight;
	
	/**
	 * Seconds each of the three attack frames is shown.
	 */
	private float mDuration = 0.125f;
	
	/**
	 * These initial corners are overwritten by getBodyArea before every use.
	 */
	private CharacterArea mBodyArea = new CharacterArea(120f, 152f, 240f, 490f);
	/**
	 * Zero rectangle whenever no attack frame is live; it holds world coordinates only while the
	 * third frame of an attack is showing.
	 */
	private CharacterArea mWeaponArea = new CharacterArea(0f, 0f, 0f, 0f);
	private boolean isShooting = false;
	private boolean isWounded = false;
	
	private enum GrimReaperShootMode
	{
		None,
		LeftShoot,
		RightShoot,
	}
	
	/**
	 * Starts an attack: the character stands still and grows from minScale to full size over 0.5
	 * s, then picks the direction from where the player is at that moment.
	 */
	private void shoot()
	{
		registerEntityModifier(
				new ScaleModifier(0.5f, minScale,  maxScale, new IEntityModifier.IEntityModifierListener()
				{
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
					{
						isWounded = false;
						// Keeps onManagedUpdate from triggering another attack until this one ends
						// and rearms delay.
						delay = Integer.MAX_VALUE;
						lastVelocity = mPhysicsHandler.getVelocityX();
						mPhysicsHandler.setVelocityX(0);
					}
					 
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
					{
						// If the player left the band while the character was growing, comeBack
						// shrinks it without attacking.
						GrimReaperShootMode shootMode = obtainShootMode();
						if (shootMode == GrimReaperShootMode.RightShoot)
						{
							shootRight();
						}
						else if (shootMode == GrimReaperShootMode.LeftShoot)
						{
							shootLeft();
						}
						else
						{
							comeBack();
						}
					}
				})
		);
		
	}
	
	/**
	 * Shows frames 2, 3 and 4 for mDuration each and opens the weapon area only while frame 4 is
	 * showing. It then shows frame 0, shrinks over 1 s and resumes patrol with delay set to 2 to 5
	 * seconds.
	 */
	private void shootLeft()
	{
		registerEntityModifier(
				new SequenceEntityModifier(
						new DelayModifier(mDuration, new IEntityModifier.IEntityModifierListener()
						{
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
							{
								invisibleAll();
								getChild(2).setVisible(true);
							}
							
							public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
							{
							}
						}),
						new DelayModifier(mDuration, new IEntityModifier.IEntityModifierListener()
						{
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
							{
								invisibleAll();
								getChild(3).setVisible(true);
							}
							
							public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
							{
							}
						}),
						new DelayModifier(mDuration, new IEntityModifier.IEntityModifierListener()
						{
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
							{
								invisibleAll();
								getChild(4).setVisible(true);
								
								isShooting = true;
								// Offsets are in unscaled sprite pixels, which holds because the
								// scale stays 1.0 through the attack frames; at position (100, 0)
								// the area spans x 290..334 and y 406..512.
								mWeaponArea.start.x = getX() + 190f;
								mWeaponArea.start.y = getY() + 406f;
								mWeaponArea.finish.x = getX() + 234f;
								mWeaponArea.finish.y = getY() + 512f;
							}
							
							public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
							{
								isShooting = false;
								mWeaponArea.start.x = 0f;
								mWeaponArea.start.y = 0f;
								mWeaponArea.finish.x = 0f;
								mWeaponArea.finish.y = 0f;
							}
						}),
						new ScaleModifier(1.0f, maxScale, minScale, new IEntityModifier.IEntityModifierListener()
						{
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
							{
								invisibleAll();
								getChild(0).setVisible(true);
							}
							 
							public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
							{
								mPhysicsHandler.setVelocityX(lastVelocity);
								delay = Rs.random.nextInt(4) + 2;
							}
						})
				)
		);
		
	}
	
	/**
	 * Same sequence as shootLeft, but with frames 5, 6 and 7 and a weapon area at offsets x
	 * 121..187, y 427..512.
	 */
	private void shootRight()
	{
		registerEntityModifier(
				new SequenceEntityModifier(
						new DelayModifier(mDuration, new IEntityModifier.IEntityModifierListener()
						{
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
							{
								invisibleAll();
								getChild(5).setVisible(true);
							}
							
							public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
							{
							}
						}),
						new DelayModifier(mDuration, new IEntityModifier.IEntityModifierListener()
						{
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
							{
								invisibleAll();
								getChild(6).setVisible(true);
							}
							
							public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
							{
							}
						}),
						new DelayModifier(mDuration, new IEntityModifier.IEntityModifierListener()
						{
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
							{
								invisibleAll();
								getChild(7).setVisible(true);
								
								isShooting = true;
								mWeaponArea.start.x = getX() + 121f;
								mWeaponArea.start.y = getY() + 427f;
								mWeaponArea.finish.x = getX() + 187f;
								mWeaponArea.finish.y = getY() + 512f;
							}
							
							public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
							{
								isShooting = false;
								mWeaponArea.start.x = 0f;
								mWeaponArea.start.y = 0f;
								mWeaponArea.finish.x = 0f;
								mWeaponArea.finish.y = 0f;
							}
						}),
						new ScaleModifier(1.0f, maxScale, minScale, new IEntityModifier.IEntityModifierListener()
						{
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
							{
								invisibleAll();
								getChild(0).setVisible(true);
							}
							 
							public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
							{
								mPhysicsHandler.setVelocityX(lastVelocity);
								delay = Rs.random.nextInt(4) + 2;
							}
						})
				)
		);
	}
	
	/**
	 * Returns to patrol without attacking: shrinks from full size over 1 s, restores the saved
	 * velocity and rearms delay to 2 to 5 seconds.
	 */
	private void comeBack()
	{
		registerEntityModifier(
				new ScaleModifier(1.0f, maxScale, minScale, new IEntityModifier.IEntityModifierListener()
				{
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
					{
						invisibleAll();
						getChild(0).setVisible(true);
					}
					 
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
					{
						mPhysicsHandler.setVelocityX(lastVelocity);
						delay = Rs.random.nextInt(4) + 2;
					}
				})
		);
	}
	
	private void hitting()
	{
		// Cancels any running attack or return so it cannot reapply scale or velocity over the hit
		// animation, and ends a live weapon area that the cancelled attack would have cleared.
		clearEntityModifiers();
		isShooting = false;
		
		// collidesBodyWithSquirt increments woundsSelfCnt before calling this, so with
		// woundsSelfMax 10 the hit that brings the count to 10 takes the death branch.
		if (woundsSelfCnt < woundsSelfMax)
		{
			registerEntityModifier
			(
			new SequenceEntityModifier(
						new DelayModifier(0.75f, new IEntityModifier.IEntityModifierListener()
						{
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
							{
								invisibleAll();
								getChild(1).setVisible(true);
							}
							
							public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
							{
							}
						}),
						new ScaleModifier(1.0f, maxScale, minScale, new IEntityModifier.IEntityModifierListener()
						{
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
							{
								invisibleAll();
								getChild(0).setVisible(true);
							}
							 
							public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
							{
								mPhysicsHandler.setVelocityX(lastVelocity);
								// After a hit the pause before the next attack is longer, 4 to 9
								// seconds.
								delay = Rs.random.nextInt(6) + 4;
							}
						})
				)
		);
		}
		else
		{
			registerEntityModifier
			(
					new SequenceEntityModifier(
							new DelayModifier(0.75f, new IEntityModifier.IEntityModifierListener()
							{
								public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
								{
									invisibleAll();
									getChild(1).setVisible(true);
								}
								
								public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
								{
								}
							}),
							new ScaleModifier(1.0f, maxScale, 0.1f, new IEntityModifier.IEntityModifierListener()
							{
								public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
								{
									invisibleAll();
									getChild(1).setVisible(true);
									// Shrinks toward the bottom center instead of the upper pivot
									// set in start.
									setScaleCenter(mWidth / 2, mHeight);
								}
								
								public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
								{
									invisibleAll();
									// Pushes the counter past woundsSelfMax so that isKilled turns
									// true only when the shrink ends. During the shrink the scale
									// is not 1.0, so no further body hits register.
									woundsSelfCnt = woundsSelfMax + 1;
								}
							})
					)
			);
		}
	}
	
	/**
	 * Hides all eight frame children attached in the constructor; every frame change calls this
	 * first, so at most one frame shows.
	 */
	private void invisibleAll()
	{
		getChild(0).setVisible(false);
		getChild(1).setVisible(false);
		getChild(2).setVisible(false);
		getChild(3).setVisible(false);
		getChild(4).setVisible(false);
		getChild(5).setVisible(false);
		getChild(6).setVisible(false);
		getChild(7).setVisible(false);
	}
	
	/**
	 * Refreshes the shared mBodyArea from the current position and returns that same instance, so
	 * its values go stale once the character moves. The offsets are unscaled, which matches the
	 * full scale a body hit requires.
	 */
	private CharacterArea getBodyArea()
	{
		mBodyArea.start.x = getX() + 135.0f;
		mBodyArea.start.y = getY() + 152.0f;
		mBodyArea.finish.x = getX() + 240.0f;
		mBodyArea.finish.y = getY() + 488.0f;
        return mBodyArea;
	}
	
	/**
	 * Compares the player's center x with a band from getX()+116 to getX()+220, split at its
	 * middle. With getX() 100 the band is 216..320 with center 268: a player center of 250 gives
	 * RightShoot, 300 gives LeftShoot and 330 gives None.
	 */
	private GrimReaperShootMode obtainShootMode()
	{
		  GrimReaperShootMode shootMode = GrimReaperShootMode.None;
		  final float playerX = Rs.playerX + Rs.playerWidth / 2f;
          final float selfXleft = getX() + 116f;
          final float selfXright = getX() + 220f;
          final float selfCenter = (selfXright + selfXleft) / 2f;
          if ( (selfXleft <= playerX) && (playerX <= selfCenter) )
          {
        	  shootMode = GrimReaperShootMode.RightShoot;
          }
          else if ( (selfCenter < playerX) && (playerX <= selfXright) )
          {
        	  shootMode = GrimReaperShootMode.LeftShoot;
          }
          else
          {
              shootMode = GrimReaperShootMode.None;
          }
		return shootMode;
	}
	
	/**
	 * The order of the attached children fixes the frame indices used throughout: 0 idle, 1 hit, 2
	 * to 4 and 5 to 7 the two attack sequences.
	 */
	public GrimReaperCharacter(GameGfxAssets aGameGfxAssets, GameMfxAssets aGameMfxAssets)
	{
		super(aGameGfxAssets, aGameMfxAssets);
		woundsPlayerMax = 5;
		woundsSelfMax = 10;
		
		attachChild(mGameGfxAssets.getReaperSprite());
		attachChild(mGameGfxAssets.getReaperHitSprite());
		attachChild(mGameGfxAssets.getReaperShoot01Sprite());
		attachChild(mGameGfxAssets.getReaperShoot02Sprite());
		attachChild(mGameGfxAssets.getReaperShoot03Sprite());
		attachChild(mGameGfxAssets.getReaperShoot11Sprite());
		attachChild(mGameGfxAssets.getReaperShoot12Sprite());
		attachChild(mGameGfxAssets.getReaperShoot13Sprite());
		
		// The idle frame's width and height serve as the character size for positioning, scale
		// centers and edge checks.
		Sprite aSprite = (Sprite)getChild(0);
		this.mWidth = aSprite.getWidth();
		this.mHeight = aSprite.getHeight();
		this.mPhysicsHandler = new PhysicsHandler(this);
		
		// Leaves the character hidden, still and unable to attack until start is called.
		this.disappear();
	}	
	
	@Override
	public boolean isKilled()
	{
		// True only after the death shrink has set the counter to woundsSelfMax + 1.
		return (woundsSelfCnt >= (woundsSelfMax + 1));
	}
	
	@Override
	public void disappear()
	{
		// Disables attacks and stops movement before the base class hides the character.
		delay = Float.MAX_VALUE;
		this.mPhysicsHandler.setVelocityX(0);
		super.disappear();
	}
	
	@Override
	public void start()
	{
		super.start();
		super.appear();
		
		// Puts the right side of the sprite at x 665 and sets the pivot for attack growth at mid
		// width, one fifth of the height down.
		setPosition(665f - mWidth, 0f);
		setScaleCenter(mWidth / 2f, mHeight  / 5f );
		
		setScale(minScale);
		
		isShooting = false;
		isWounded = false;
		
		// Moves the entity by the velocity set later, on every update.
		registerUpdateHandler(mPhysicsHandler);
		getChild(0).registerEntityModifier(
				new FadeInModifier(1.25f, new IEntityModifier.IEntityModifierListener()
					{
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
						{
							getChild(0).setVisible(true);
						}
					
						@Override
						public void onModifierFinished(
								IModifier<IEntity> modifier, IEntity item) {
							// Patrol begins only after the fade-in: the first attack check comes
							// after 3 s, and the character moves right at 150 or left at 130.
							delay = 3f;
							mPhysicsHandler.setVelocityX(Rs.random.nextBoolean() ? 150 : -130 );
						}
				})
		);
	}
	
	@Override
	public boolean collidesBodyWithSquirt(CharacterArea squirtArea)
	{
		boolean result = true;
		// The body can be hit only at full scale, which happens only during an attack, and only
		// once per attack, because isWounded is cleared only when shoot begins.
		if ( !(isScaled() || isWounded) )
		{
			final CharacterArea charArea = getBodyArea();					// Области тела
			if (Rs.collidesWith(charArea, squirtArea))
			{
				isWounded = true;
				woundsSelfCnt ++;
				mGameMfxAssets.getGrimReaperHitScream().play();
				hitting();
			}
			else
			{
				result = false;
			}
		}
		else
		{
			result = false;
		}
		return result;
	}
	
	@Override
	public boolean collidesWeaponWithPlayer(CharacterArea playerArea)
	{
		boolean result = false;
		// The weapon counts only while its frame is live; clearing isShooting on a hit means one
		// attack wounds the player at most once.
		if (isShooting)
		{
			Log.e(Rs.TAG, mWeaponArea.toString() + " - " + playerArea.toString());
			if (Rs.collidesWith(mWeaponArea, playerArea))
			{
				isShooting = false;
				mGameMfxAssets.getGamerMoanWhenHit().play();
				woundsPlayerCnt ++;
				result = true;
			}
		}
		return result;
	}

	@Override
    protected void onManagedUpdate(float pSecondsElapsed)
    {
		super.onManagedUpdate(pSecondsElapsed);
		// Random speed change applied at each bounce, either +29 or -31, so the speed drifts a
		// little with every turn.
		final float dv1 = Rs.random.nextBoolean() ? 29f : -31f;
		
		final float selfX1;
		final float selfXW;
		final float selfDWidthLeft;
		final float selfDWidthRight;

		if (isScaled())
		{
			// Visible left side after scaling around the pivot; at scale 0.52 with the pivot at
			// mWidth/2 it sits at getX() + 0.24 * mWidth.
			selfX1 = getX() + (getScaleCenterX() * (1.0f - getScaleX()));
			selfXW = mWidth * getScaleX();
			selfDWidthLeft = dWidthLeft * getScaleX();
			selfDWidthRight = dWidthRight * getScaleX();
		}
		else
		{
			selfX1 = getX(); 
			selfXW = mWidth;
			selfDWidthLeft = dWidthLeft;
			selfDWidthRight = dWidthRight;
		}
		
		// With velocity -130 at the left margin, the new speed is 130 + 29 = 159 or 130 - 31 = 99.
		final float velocityX = Math.abs(mPhysicsHandler.getVelocityX()) + dv1;
		
		// Turns right once the left side is more than the scaled left margin off screen; the next
		// check mirrors this against the camera width.
		if (selfX1 <= -selfDWidthLeft)
		{
			mPhysicsHandler.setVelocityX(velocityX);
		}
		else if (selfX1 + selfXW - selfDWidthRight >= Rs.CAMERA_WIDTH)
		{
			mPhysicsHandler.setVelocityX(-velocityX);
		}
		delay -= pSecondsElapsed;
		if (delay <= 0.0f)
		{
			// Attacks only if the player is in the band and the sprite's unscaled width from its
			// visible left side stays inside the camera. Otherwise delay keeps going negative and
			// the check repeats every frame.
			if ( (obtainShootMode() != GrimReaperShootMode.None) 
					&& ( mWidth + selfX1 < Rs.CAMERA_WIDTH)	)
			{
				shoot();
			}
		}
    }


}
