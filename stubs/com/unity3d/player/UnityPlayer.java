/*
 * Stand-in for the Unity player: the view the engine would draw into. Messages to the engine's
 * scripts are written as one log line under the tag "Unity".
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

	public UnityPlayer(Context context) {
		super(context);
	}

	/**
	 * Only logs, unlike Unity's player, which hands the message to that GameObject's method in the
	 * engine.
	 */
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + ": " + message);
	}
}
