/*
 * Stand-in for the publisher SDK (com.gd.sdk), which no registry serves: only what the game calls.
 * It signs in a guest, answers the listeners at once, posts and bills nothing, and writes one log
 * line under the tag "GDSDK" for each call.
 */
package com.gd.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.gd.sdk.dto.Server;
import com.gd.sdk.dto.User;
import com.gd.sdk.listener.GamedreamerCheckServerListener;
import com.gd.sdk.listener.GamedreamerFacebookShareListener;
import com.gd.sdk.listener.GamedreamerLoginListener;
import com.gd.sdk.listener.GamedreamerMemberListener;
import com.gd.sdk.listener.GamedreamerPayListener;
import com.gd.sdk.listener.GamedreamerStartListener;
import com.gd.sdk.share.GDShareFacebookContent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class GDSDK {

	private static String guestId;
	private static Integer nextPaidPrice;

	private static void log(String call, Object... args) {
		Log.i("GDSDK", call + " " + Arrays.toString(args));
	}

	public static void gamedreamerStart(Activity activity, GamedreamerStartListener listener) {
		log("gamedreamerStart");
		listener.onSuccess();
	}

	public static void gamedreamerLogin(Activity activity, GamedreamerLoginListener listener) {
		if (guestId == null) {
			guestId = "guest-" + UUID.randomUUID().toString().substring(0, 8);
		}
		User user = new User(guestId, UUID.randomUUID().toString(), UUID.randomUUID().toString());
		log("gamedreamerLogin", guestId);
		listener.onLogin(user, new Server(null));
	}

	public static void gamedreamerLogout(Activity activity) {
		log("gamedreamerLogout", guestId);
		guestId = null;
	}

	public static void gamedreamerCheckServer(Activity activity, HashMap<String, String> params, GamedreamerCheckServerListener listener) {
		log("gamedreamerCheckServer", params);
		listener.onCheckServer(new Server(params.get("serverCode")));
	}

	public static void gamedreamerNewRoleName(Activity activity, String serverCode, String serverName) {
		log("gamedreamerNewRoleName", serverCode, serverName);
	}

	public static void gamedreamerSaveRoleName(Activity activity, String serverCode, String serverName, String roleId) {
		log("gamedreamerSaveRoleName", serverCode, serverName, roleId);
	}

	public static void gamedreamerStartGameForEventRecorded(Activity activity) {
		log("gamedreamerStartGameForEventRecorded");
	}

	public static void gamedreamerEvent(Activity activity, String event, Map<String, Object> params) {
		log("gamedreamerEvent", event, params);
	}

	/** Billing is not rebuilt: every pay answers unpaid, unless a test has called this first. */
	public static void payNextForTest(int price) {
		nextPaidPrice = price;
	}

	private static void answerPay(GamedreamerPayListener listener) {
		Integer price = nextPaidPrice;
		nextPaidPrice = null;
		listener.onPayResult(price != null, price == null ? 0 : price);
	}

	public static void gamedreamerSinglePay(Activity activity, HashMap<String, String> params, GamedreamerPayListener listener) {
		log("gamedreamerSinglePay", params);
		answerPay(listener);
	}

	public static void gamedreamerPay(Activity activity, HashMap<String, String> params, GamedreamerPayListener listener) {
		log("gamedreamerPay", params);
		answerPay(listener);
	}

	/** Posts nothing: answers 1 when the content holds a link, 0 when it holds none. */
	public static void gamedreamerFacebookShare(Activity activity, GDShareFacebookContent content, GamedreamerFacebookShareListener listener) {
		String link = content.getLinkUrl();
		log("gamedreamerFacebookShare", link);
		listener.onFacebookShare(link == null || link.isEmpty() ? 0 : 1);
	}

	public static void gamedreamerMemberCenter(Activity activity, final GamedreamerMemberListener listener) {
		log("gamedreamerMemberCenter", guestId);
		new AlertDialog.Builder(activity)
				.setTitle("Member centre")
				.setMessage("Signed in as " + guestId)
				.setPositiveButton("Log out", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						gamedreamerLogout(null);
						listener.onLogout();
					}
				})
				.show();
	}

	public static AlertDialog gamedreamerCs(Activity activity) {
		log("gamedreamerCs");
		return new AlertDialog.Builder(activity)
				.setTitle("Customer service")
				.setMessage("Customer service is not part of this build.")
				.create();
	}

	public static void onStart(Activity activity) {
		log("onStart");
	}

	public static void onResume(Activity activity) {
		log("onResume");
	}

	public static void onPause(Activity activity) {
		log("onPause");
	}

	public static void onStop(Activity activity) {
		log("onStop");
	}

	public static void onDestroy(Activity activity) {
		log("onDestroy");
	}

	/** The stand-in keeps no screen of its own inside the activity, so it never takes the back key. */
	public static boolean onBackPressed() {
		log("onBackPressed");
		return false;
	}
}
