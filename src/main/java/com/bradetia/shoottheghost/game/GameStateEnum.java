package com.bradetia.shoottheghost.game;

/**
 * Declaration order fixes each constant's ordinal(), so reordering changes anything that relies on
 * ordinal values.
 */
enum GameStateEnum {
                        /** Game is in process state*/
    isProcess,          
                        /** Game is in process of successfully finished state*/
    isSuccessFinishing, 
                        /** Game is in process of filed finished state*/
    isFiledFinishing,   
                        /** Game is finished, */
    isFinished,         
                        /** Game is in wait state*/
    isWait,             
                        /** Game is in pause*/	                
    isPause,            
                        /** Game is in selecting new level*/
    isSelectingLevel,   
                        /** Game is selected a new level*/
    isSelectedLevel,    
                        /** Game is in process of showing results*/
    isShowResult,
                        /** Game is in process of test state*/
    isTest;                  
}
