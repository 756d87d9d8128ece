/*
 * Launches the app under Robolectric and serves two roles: it provides start and pack to
 * GameMainActivityTest, and it is itself a test that replays engine calls named on the command
 * line. Each call is found by reflection among the activity's public methods, with arguments built
 * from a single string. After each call, report idles the main looper and prints only what is new
 * since the previous report, tracked by counters and the last dialog kept in fields.
 */
package com.gardabex.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

/**
 * The start. Robolectric is the Android host here: it launches GameMainActivity from the manifest's
 * launcher intent on a phone with mounted external storage. This class then plays the engine's
 * part: OnUnityEngineLoaded, then each call of the system property "calls", separated by ';', as
 * "Name" or "Name arg" (an arg of k=v,k=v is a HashMap; a Context parameter gets the activity).
 * It prints what each call returns, the messages that reached Unity, the toasts, the intents
 * started and the dialog shown.
 *
 * mvn -q test -Dtest=UnityHost -Dcalls='CommonSendPack 1=9;CommonSendPack 1=10,2=1001;CallExitGame'
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

	/** Starts the app as Android does, from the launcher intent that the manifest declares. */
	@SuppressWarnings("unchecked")
	static ActivityController<GameMainActivity> start() throws ClassNotFoundException {
		// Set before launch so the photo code finds mounted storage; a test that needs other
		// states changes it after start.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Context app = RuntimeEnvironment.getApplication();
		// The activity class comes from the manifest's launcher intent and not from a hard-coded
		// name. The double cast is unchecked, so callers rely on that launcher being
		// GameMainActivity.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() takes the activity through create, start, postCreate, resume and visible.
		return (ActivityController<GameMainActivity>) (ActivityController<?>) Robolectric.buildActivity(main, launch).setup();
	}

	/**
	 * Splits on ',' and then on the first '=' only: "a=b=c" gives {a=b=c}, a pair with no '=' maps
	 * to "", a later duplicate key wins, and "" gives {""=""}. Values cannot contain commas.
	 */
	static HashMap<String, String> pack(String arg) {
		HashMap<String, String> map = new HashMap<String, String>();
		for (String pair : arg.split(",")) {
			String[] kv = pair.split("=", 2);
			map.put(kv[0], kv.length > 1 ? kv[1] : "");
		}
		return map;
	}

	/**
	 * How far each kind of output has already been printed, so every report shows only what is
	 * new.
	 */
	private int unitySeen;
	private int toastsSeen;
	private Dialog dialogSeen;

	@Test
	public void run() throws Exception {
		GameMainActivity activity = start().get();
		System.out.println("started " + activity.getClass().getName());
		activity.OnUnityEngineLoaded();
		report(activity);
		// With no property, only the engine-loaded call and one report run; blank entries, such as
		// one after a trailing ';', are skipped.
		for (String call : System.getProperty("calls", "").split(";")) {
			if (call.trim().isEmpty()) {
				continue;
			}
			// "CommonSendPack 1=9" splits into the name CommonSendPack and the argument "1=9"; a
			// call with no space gets "".
			String[] parts = call.trim().split(" ", 2);
			System.out.println("> " + call.trim());
			Object result = invoke(activity, parts[0], parts.length > 1 ? parts[1] : "");
			if (result != null) {
				// int arrays, such as the notch size, are printed by their contents.
				System.out.println("  returns " + (result instanceof int[] ? java.util.Arrays.toString((int[]) result) : result));
			}
			report(activity);
		}
	}

	private Object invoke(GameMainActivity activity, String name, String arg) throws Exception {
		// The first public method with a matching name wins, inherited ones included; getMethods
		// gives no fixed order among overloads.
		for (Method method : GameMainActivity.class.getMethods()) {
			if (!method.getName().equals(name)) {
				continue;
			}
			Class<?>[] types = method.getParameterTypes();
			Object[] args = new Object[types.length];
			for (int i = 0; i < types.length; i++) {
				// A Context parameter gets the activity; any parameter that can hold a HashMap,
				// Object included, gets pack(arg); every other parameter gets the raw string, so
				// the method's remaining parameters must accept a String.
				args[i] = types[i] == Context.class ? activity : types[i].isAssignableFrom(HashMap.class) ? pack(arg) : arg;
			}
			return method.invoke(activity, args);
		}
		throw new NoSuchMethodException(name);
	}

	private void report(Activity activity) {
		// Idled first so that work the call posted has logged its output before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		List<ShadowLog.LogItem> unity = ShadowLog.getLogsForTag("Unity");
		for (; unitySeen < unity.size(); unitySeen++) {
			System.out.println("  Unity <- " + unity.get(unitySeen).msg);
		}
		// Only the latest toast's text is printed, even if several were shown since the last
		// report.
		if (ShadowToast.shownToastCount() > toastsSeen) {
			toastsSeen = ShadowToast.shownToastCount();
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		}
		// Drains the queue of started intents, so each one is printed once.
		for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
			System.out.println("  intent: " + intent.getAction() + " " + intent.getDataString()
					+ (intent.getExtras() == null ? "" : " " + intent.getExtras()));
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Compared by identity, so a dialog is printed once, and only while it is showing.
		if (dialog != null && dialog != dialogSeen && dialog.isShowing()) {
			dialogSeen = dialog;
			if (dialog instanceof AlertDialog) {
				System.out.println("  dialog: " + shadowOf((AlertDialog) dialog).getTitle() + " / " + shadowOf((AlertDialog) dialog).getMessage());
				// BUTTON_NEGATIVE is -2 and BUTTON_POSITIVE is -1, so the loop prints negative
				// then positive and never reaches the neutral button (-3).
				for (int which = AlertDialog.BUTTON_NEGATIVE; which <= AlertDialog.BUTTON_POSITIVE; which++) {
					Button button = ((AlertDialog) dialog).getButton(which);
					if (button != null && button.getVisibility() == android.view.View.VISIBLE) {
						System.out.println("    button: " + button.getText());
					}
				}
			}
		}
	}
}
