/*
 * Robolectric tests that drive GameMainActivity the way the engine and the system would, each from
 * a fresh activity that UnityHost.start launches. A test sends numbered packs, which are key=value
 * maps whose key "1" picks the action, through CommonSendPack, or calls an activity method
 * directly, then idles the main looper so posted work has run. Results are read from the log lines
 * that the stubbed SDKs and Unity player write under the tags GDSDK, commonsdk and Unity, and from
 * toasts, dialogs and started intents. Many assertions take the last lines of a tag, so the order
 * in which the activity reports matters.
 */
package com.gardabex.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;

import com.gd.sdk.GDSDK;
import com.qdazzle.commonsdk.UtilMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** What the app does, through GameMainActivity started as the app starts. */
@RunWith(RobolectricTestRunner.class)
public class GameMainActivityTest {

	/**
	 * Prefix the UnityPlayer stub writes for every message to the "_AppRoot" object's
	 * OnNativeMessage; tests strip it to reach the payload, such as "AuthSuccess#...".
	 */
	private static final String UNITY = "_AppRoot.OnNativeMessage: ";

	/**
	 * Kept so the lifecycle test can still pause, stop and destroy the same activity.
	 */
	private ActivityController<GameMainActivity> controller;
	private GameMainActivity activity;

	/**
	 * Runs before every test, so each test begins with an activity that is already resumed and has
	 * already written gamedreamerStart, onStart and onResume.
	 */
	@Before
	public void start() throws Exception {
		controller = UnityHost.start();
		activity = controller.get();
	}

	/**
	 * "1=10,2=1001" becomes {1=10, 2=1001}; the idle afterwards lets toasts, dialogs and Unity
	 * messages the activity posted to the UI thread appear before assertions.
	 */
	private void send(String pack) {
		activity.CommonSendPack(UnityHost.pack(pack));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Messages come back in the order they were logged, which the tests' position-based checks
	 * rely on.
	 */
	private static List<String> logs(String tag) {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			lines.add(item.msg);
		}
		return lines;
	}

	private static String last(String tag) {
		List<String> lines = logs(tag);
		// Gives null when the tag has no lines yet.
		return lines.isEmpty() ? null : lines.get(lines.size() - 1);
	}

	/**
	 * Both photo paths check this permission; without it they only show a toast, as
	 * photoWithoutPermissionOnlyAsksForIt shows.
	 */
	private void grantStorage() {
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	/** What the camera or crop app does: writes a JPEG to the file it was given. */
	private static void writeJpeg(File file) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		// A 20x10 bitmap at quality 90 gives a real JPEG that starts with the bytes FF D8, which
		// the camera test checks on the saved copy.
		Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}

	// Start
	@Test
	public void startShowsSplashSetsIdsAndReportsFirstStep() {
		assertTrue(activity.getApplication() instanceof MyApplication);
		// Index 0, because gamedreamerStart is written during creation, before onStart and
		// onResume reach the SDK.
		assertEquals("gamedreamerStart []", logs("GDSDK").get(0));
		assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
				activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
		// The Unity view is the first child of the content frame, and the splash background is its
		// first child, so the splash covers the engine view.
		ViewGroup content = activity.findViewById(android.R.id.content);
		ViewGroup unityView = (ViewGroup) content.getChildAt(0);
		assertEquals(activity._splashBg, unityView.getChildAt(0));
		assertEquals(Color.BLACK, ((ColorDrawable) activity._splashBg.getBackground()).getColor());
		assertTrue(shadowOf(activity._splashBg).getAnimations().get(0) instanceof AlphaAnimation);
		// The image is the drawable named "splash_screen", looked up by name at run time.
		assertEquals(activity.getResources().getIdentifier("splash_screen", "drawable", activity.getPackageName()),
				shadowOf(activity._splashImage.getBackground()).getCreatedFromResId());
		assertEquals("146", UtilMessage.Gameid);
		assertEquals("261", UtilMessage.Ditchid);
		// Start is reported as funnel step 100; the uid may be anything here, even empty, because
		// no one has signed in yet.
		assertTrue(last("commonsdk"), last("commonsdk").matches("lostReport game=146 channel=261 uid=.* 100"));
	}

	// Engine loaded
	@Test
	public void engineLoadedRemovesSplash() {
		// Read before the call, because the call clears _splashBg.
		ViewGroup unityView = (ViewGroup) activity._splashBg.getParent();
		activity.OnUnityEngineLoaded();
		// Zero children means the splash was the Unity view's only child and is now removed.
		assertEquals(0, unityView.getChildCount());
		assertNull(activity._splashBg);
	}

	@Test
	public void secondEngineLoadedDoesNothing() {
		activity.OnUnityEngineLoaded();
		// The second call must not fail even though _splashBg is already null.
		activity.OnUnityEngineLoaded();
		assertNull(activity._splashBg);
	}

	// Sign in
	@Test
	public void signInSendsAuthToUnityAndReportsLogin() {
		// Seconds, taken before the send so that the time field in the reply can be bounded from
		// both sides.
		long before = System.currentTimeMillis() / 1000;
		send("1=9");
		assertTrue(last("Unity").startsWith(UNITY + "AuthSuccess#"));
		// The payload after "AuthSuccess#" splits on '|' into four fields: field 0 is the user id
		// that the statistics reports carry, and field 2 is a Unix time in seconds.
		String[] auth = last("Unity").substring((UNITY + "AuthSuccess#").length()).split("\\|");
		assertEquals(4, auth.length);
		assertTrue(Long.parseLong(auth[2]) >= before && Long.parseLong(auth[2]) <= System.currentTimeMillis() / 1000);
		List<String> stats = logs("commonsdk");
		String uid = " uid=" + auth[0] + " ";
		// The last three commonsdk lines, in order: the uid update, then the login report and
		// funnel step 101, both already carrying the new uid.
		assertEquals("updateUid uid=" + auth[0], stats.get(stats.size() - 3));
		assertTrue(stats.get(stats.size() - 2).startsWith("login game=146 channel=261" + uid));
		assertTrue(stats.get(stats.size() - 1).endsWith(uid + "101"));
	}

	// Check server
	@Test
	public void checkServerSendsTheSdkCode() {
		send("1=9");
		// The stub answers with params.get("serverCode"), so the reply 1001 shows that the
		// activity passes key 2 under "serverCode".
		send("1=10,2=1001");
		assertEquals(UNITY + "CheckSvrSuccess#1001", last("Unity"));
	}

	// Roles
	@Test
	public void rolesGoToTheSdk() {
		// 1=5 is a new role (server code, server name); 1=11 saves it with role id r9, which also
		// records the game start.
		send("1=5,2=s1,3=East");
		send("1=11,2=s1,3=East,4=r9");
		List<String> sdk = logs("GDSDK");
		assertEquals(Arrays.asList("gamedreamerNewRoleName [s1, East]", "gamedreamerSaveRoleName [s1, East, r9]",
				"gamedreamerStartGameForEventRecorded []"), sdk.subList(sdk.size() - 3, sdk.size()));
	}

	// Recharge
	@Test
	public void rechargeUnpaidShowsFailure() {
		// Only key 2 reaches the SDK, as proItemid; the order id in key 3 is not in the params.
		// The stub answers unpaid.
		send("1=12,2=p60,3=o1");
		assertEquals("gamedreamerSinglePay [{proItemid=p60}]", last("GDSDK"));
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rechargePaidShowsPrice() {
		// Makes only the next pay answer paid, at price 60, which the toast shows.
		GDSDK.payNextForTest(60);
		send("1=12,2=p60,3=o1");
		assertEquals("支付点数：60", ShadowToast.getTextOfLatestToast());
	}

	// Pay card
	@Test
	public void payCardGoesToTheSdk() {
		// Key 2 reaches the SDK as "level".
		send("1=23,2=3");
		assertEquals("gamedreamerPay [{level=3}]", last("GDSDK"));
	}

	// Member centre
	@Test
	public void memberCentreLogoutTellsUnity() {
		send("1=9");
		// The member centre is the stub's dialog; its positive "Log out" button logs the guest out
		// and calls onLogout, which the activity turns into LogoutSuccess for Unity.
		send("1=13");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(UNITY + "LogoutSuccess", last("Unity"));
	}

	// Log out
	@Test
	public void logoutGoesToTheSdk() {
		send("1=22");
		// Only the prefix is checked, because the line also holds the current guest id, which the
		// stub generates at random.
		assertTrue(last("GDSDK").startsWith("gamedreamerLogout"));
	}

	// Facebook share
	@Test
	public void shareWithLinkSucceeds() {
		// Key 2 becomes the share link; the stub answers 1 for any link that is not empty, and the
		// activity shows the success toast.
		send("1=20,2=https://example.com/a");
		assertEquals("gamedreamerFacebookShare [https://example.com/a]", last("GDSDK"));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareWithoutLinkFails() {
		// With no key 2 there is no link, so the stub answers 0 and the activity shows the failure
		// toast.
		send("1=20");
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
	}

	// LINE
	@Test
	public void lineOpensTheOfficialAccount() {
		send("1=21");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// %40 is the URL-encoded '@'.
		assertEquals("https://line.me/R/ti/p/%40examplegame", intent.getDataString());
	}

	// Customer service
	@Test
	public void customerServiceDialogShows() {
		send("1=24");
		assertEquals("gamedreamerCs []", last("GDSDK"));
		// The stub only creates the customer-service dialog, so showing it is up to the activity.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	// Events
	@Test
	public void eventsGoToTheSdks() {
		// Each pack is one event action. Key 6 of 1=4 becomes af_key; 1=14 and 1=15 both map to
		// start_download_src; key 2 of 1=25 names the event itself; and 1=26 maps keys 2 to 5 onto
		// roleid, cid, rolelevel and career.
		for (String pack : new String[] {"1=4,2=a,3=b,4=c,5=d,6=e", "1=14", "1=15", "1=16", "1=17", "1=18,2=v3",
				"1=19,2=7", "1=25,2=boss", "1=26,2=r1,3=c2,4=l3,5=k4"}) {
			send(pack);
		}
		List<String> sdk = logs("GDSDK");
		assertEquals(Arrays.asList("gamedreamerEvent [af_level_achieved, {af_key=e}]",
				"gamedreamerEvent [start_download_src, null]", "gamedreamerEvent [start_download_src, null]",
				"gamedreamerEvent [af_tutorial_completion, null]", "gamedreamerEvent [enter_payment, null]",
				"gamedreamerEvent [vip_level, {af_key=v3}]", "gamedreamerEvent [active_days, {af_key=7}]",
				"gamedreamerEvent [boss, null]",
				"gamedreamerEvent [found, {career=k4, roleid=r1, rolelevel=l3, cid=c2}]"),
				sdk.subList(sdk.size() - 9, sdk.size()));
		// Index 1, because index 0 is the start report. The fields 2|c|d|a|b|e show that 1=4 sends
		// type "2", then keys 4, 5, 2, 3 and 6.
		assertTrue(logs("commonsdk").get(1).matches("comStatis game=146 channel=261 uid=.* 2\\|c\\|d\\|a\\|b\\|e"));
	}

	// Funnel reports
	@Test
	public void funnelStepsAreReported() {
		// Four packs yield five reports, one of them an ads activation with no fields.
		for (String pack : new String[] {"1=1", "1=3", "1=6", "1=7"}) {
			send(pack);
		}
		List<String> stats = logs("commonsdk");
		List<String> kinds = new ArrayList<String>();
		// Skips the start report, then strips the game, channel and uid part, so "adsActivate
		// game=146 channel=261 uid=x " becomes "adsActivate " with its trailing space.
		for (String line : stats.subList(1, stats.size())) {
			kinds.add(line.replaceAll(" game=146 channel=261 uid=\\S* ", " "));
		}
		assertEquals(Arrays.asList("lostReport 107", "adsActivate ", "lostReport 108", "lostReport 105", "lostReport 102"), kinds);
	}

	@Test
	public void unknownActionDoesNothing() {
		// Counts taken first, so the check is that action 99 adds nothing to any tag.
		int sdk = logs("GDSDK").size(), stats = logs("commonsdk").size();
		send("1=99");
		assertEquals(sdk, logs("GDSDK").size());
		assertEquals(stats, logs("commonsdk").size());
		assertTrue(logs("Unity").isEmpty());
	}

	// Quit
	@Test
	public void quitButtonTellsUnity() {
		activity.CallExitGame();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The negative button quits and the positive one continues, as the next test shows.
		assertEquals("退出遊戲", shadowOf(dialog).getTitle());
		assertEquals("確定要退出遊戲嗎？", shadowOf(dialog).getMessage());
		assertEquals("退出遊戲", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The Unity message is sent from the click handler, so the looper is idled before it is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(UNITY + "QuitGame", last("Unity"));
	}

	@Test
	public void continueOrCancelOnlyClosesQuitDialog() {
		activity.CallExitGame();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("繼續遊戲", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// A second dialog is opened to check that cancelling, like the positive button, sends
		// nothing to Unity.
		activity.CallExitGame();
		Dialog second = ShadowDialog.getLatestDialog();
		second.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(second.isShowing());
		assertTrue(logs("Unity").isEmpty());
	}

	// Photo by camera
	@Test
	public void cameraPhotoIsCroppedSavedAndSent() throws Exception {
		grantStorage();
		// Robolectric's external storage folder, backed by real files on disk, so the test can
		// write what the camera and crop apps would.
		File storage = Environment.getExternalStorageDirectory();
		activity.CallTakePhoto();
		// A cancelled camera result must not lead on to a crop.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		activity.CallTakePhoto();
		IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The camera writes through the app's FileProvider to temp.jpg at the storage root; since
		// no camera runs, the test writes that file itself.
		assertEquals("content://com.originmood.mjmc.fileprovider/external/temp.jpg", photo.toString());
		writeJpeg(new File(storage, "temp.jpg"));
		// Null data, because the camera's output goes to EXTRA_OUTPUT and not into the result.
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);

		IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(photo, crop.intent.getData());
		// The crop is square (1:1) at 300x300, and its output is written to a plain file Uri,
		// crop_temp.jpg.
		assertEquals(Arrays.asList(1, 1, 300, 300), Arrays.asList(crop.intent.getIntExtra("aspectX", 0),
				crop.intent.getIntExtra("aspectY", 0), crop.intent.getIntExtra("outputX", 0), crop.intent.getIntExtra("outputY", 0)));
		File cropped = new File(storage, "crop_temp.jpg");
		assertEquals(Uri.fromFile(cropped), crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		writeJpeg(cropped);
		shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

		assertTrue(last("Unity").startsWith(UNITY + "PhotoGraph#"));
		File saved = new File(last("Unity").substring((UNITY + "PhotoGraph#").length()));
		// Canonical paths, so that a difference in how the two paths are spelled cannot fail the
		// comparison.
		assertEquals(new File(storage, "DCIM").getCanonicalPath(), saved.getParentFile().getCanonicalPath());
		byte[] head = new byte[2];
		FileInputStream in = new FileInputStream(saved);
		in.read(head);
		in.close();
		assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, head);
		// After the copy is saved, both the crop output and the camera's temp file are gone.
		assertFalse(cropped.exists());
		assertFalse(new File(storage, "temp.jpg").exists());
	}

	@Test
	public void cropThatCannotBeSavedSendsNothing() throws Exception {
		grantStorage();
		File storage = Environment.getExternalStorageDirectory();
		// A plain file where the DCIM folder should be: the copy can't be opened for writing.
		new File(storage, "DCIM").createNewFile();
		activity.CallOpenGallery();
		// The picked image is a made-up media URI; the flow only passes it on to the crop.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
				Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
		writeJpeg(new File(storage, "crop_temp.jpg"));
		shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
		// The crop output exists, but since DCIM is a file the copy fails, and Unity must get no
		// PhotoGraph message.
		assertTrue(logs("Unity").isEmpty());
	}

	@Test
	public void photoWithoutPermissionOnlyAsksForIt() {
		activity.CallTakePhoto();
		assertEquals("請先在手機應用設置該遊戲的權限，謝謝！", ShadowToast.getTextOfLatestToast());
		activity.CallOpenGallery();
		// The gallery shows a toast text that differs slightly from the camera's.
		assertEquals("請先設置該遊戏的權限, 謝謝!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void cameraWithoutStorageStartsNothing() {
		grantStorage();
		// Permission is granted first, so only the unmounted storage stops the camera.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		activity.CallTakePhoto();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	// Photo from the gallery
	@Test
	public void galleryPickIsCropped() {
		grantStorage();
		activity.CallOpenGallery();
		IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// The pick asks for any image type from external media; the result's data URI goes
		// straight into the crop, as lines below check.
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
		assertEquals("image/*", pick.intent.getType());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(picked, crop.intent.getData());
	}

	// Device answers
	@Test
	public void deviceAnswers() {
		long before = System.currentTimeMillis() / 1000;
		long stamp = Long.parseLong(activity.getTimeStamp());
		assertTrue(stamp >= before && stamp <= System.currentTimeMillis() / 1000);
		// Robolectric's default device has no notch, so every notch query answers zero or false.
		assertEquals(0, activity.GetNotchHeight());
		assertEquals(0, activity.GetNotchSupport(activity));
		assertFalse(activity.HasNotchInScreenEMUI(activity));
		assertArrayEquals(new int[] {0, 0}, activity.GetNotchSizeEMUI(activity));
		assertFalse(activity.GetNotchMIUI(activity));
		assertFalse(activity.HasNotchAtVivo(activity));
		assertEquals("gd", activity.GetSdkTag());
	}

	@Test
	public void brightnessSetAndUnset() {
		// Reads 0.5 before the test stores a value; after 51 is stored it answers 51/255 = 0.2.
		assertEquals(0.5f, activity.GetScreenBrightness(), 0f);
		Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 51);
		assertEquals(0.2f, activity.GetScreenBrightness(), 0.0001f);
	}

	// Helpers
	@Test
	public void helpers() {
		activity.ShowToast("hello");
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		activity.OpenUrlOnDefaultBrowser("https://example.com/news");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://example.com/news", intent.getDataString());
		// The value under "input" is copied with the clip label "playerId".
		activity.CopyToClipboard(UnityHost.pack("input=P-42"));
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("playerId", clipboard.getPrimaryClip().getDescription().getLabel());
		assertEquals("P-42", clipboard.getPrimaryClip().getItemAt(0).getText());
	}

	// Lifecycle and back
	@Test
	public void lifecycleAndBackGoToTheSdk() {
		activity.onBackPressed();
		// The stub's onBackPressed returns false, so the activity finishes itself.
		assertTrue(activity.isFinishing());
		controller.pause().stop().destroy();
		List<String> sdk = logs("GDSDK");
		// Skips gamedreamerStart; the SDK sees each lifecycle step in order, with back between
		// resume and pause.
		assertEquals(Arrays.asList("onStart []", "onResume []", "onBackPressed []", "onPause []", "onStop []", "onDestroy []"),
				sdk.subList(1, sdk.size()));
	}
}
