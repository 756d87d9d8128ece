/*
 * Stand-in for the statistics SDK (com.qdazzle.commonsdk), whose server can't be had here: it
 * holds the ids, and each report is one record written as a log line under the tag "commonsdk".
 */
package com.qdazzle.commonsdk;

import android.util.Log;

public class UtilMessage {

	public static String Gameid;
	public static String Ditchid;
	static String uid = "";

	public static void updateUid(String newUid) {
		uid = newUid;
		Log.i("commonsdk", "updateUid uid=" + uid);
	}

	/** Writes one report: what it is, the game, channel and user, then the report's own fields. */
	static void report(String kind, String... fields) {
		Log.i("commonsdk", kind + " game=" + Gameid + " channel=" + Ditchid + " uid=" + uid + " " + String.join("|", fields));
	}
}
