/*
 * Stand-in for the statistics SDK (com.qdazzle.commonsdk), whose server can't be had here: the
 * funnel (lost-player) reporter, a singleton whose steps are written as log lines by UtilMessage.
 */
package com.qdazzle.commonsdk;

import android.content.Context;

public class XComLostReporter {

	private static XComLostReporter instance;

	public static XComLostReporter Getinstance(Context context) {
		if (instance == null) {
			instance = new XComLostReporter();
		}
		return instance;
	}

	public void doLostReport(int step) {
		UtilMessage.report("lostReport", String.valueOf(step));
	}
}
