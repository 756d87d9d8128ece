/*
 * Stand-in for the statistics SDK (com.qdazzle.commonsdk), whose server can't be had here: the
 * message reporter, a singleton whose reports are written as log lines by UtilMessage.
 */
package com.qdazzle.commonsdk;

import android.content.Context;

public class StaticMessageTo {

	private static StaticMessageTo instance;

	public static StaticMessageTo Getinstance(Context context) {
		if (instance == null) {
			instance = new StaticMessageTo();
		}
		return instance;
	}

	public static StaticMessageTo Getinstance() {
		return instance;
	}

	public void DoLogin() {
		UtilMessage.report("login");
	}

	public void DoAdsActivateRequest() {
		UtilMessage.report("adsActivate");
	}

	public void DoComStatis(String type, String a, String b, String c, String d, String e) {
		UtilMessage.report("comStatis", type, a, b, c, d, e);
	}
}
