package com.bradetia.shoottheghost;

import android.app.Application;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

/**
 * Crash reports attach the last 150 logcat lines, in long format, for tag ShTGh at Info level.
 */
@ReportsCrashes(formKey = "YOUR_ACRA_FORM_KEY", logcatArguments = { "-t", "150",
		"-v", "long", Rs.TAG + ":I" })
public class ShghApplication extends Application {

	@Override
	public void onCreate() {
		// The following line triggers the initialization of ACRA
		ACRA.init(this);
		super.onCreate();
	}

}
