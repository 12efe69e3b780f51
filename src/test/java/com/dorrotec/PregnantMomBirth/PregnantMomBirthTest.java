/*
 * Robolectric tests that start the activity with a chosen external storage state, send it commands
 * in the JSON form cpp uses through AndroidNDKHelper.RecieveCppMessage, run the main looper, and
 * then check the started intents, toasts, dialogs, wallpaper, files and the messages that the
 * CppGame shadow recorded. CppGame.received is a static list shared by every test, so it is
 * cleared before each one. Commands run only after idle(), because RecieveCppMessage posts them to
 * the main thread. savePhoto and setWallpaper read the PNG that writePng creates.
 */
package com.dorrotec.PregnantMomBirth;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import cpp.CppGame;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PregnantMomBirthTest {
	/**
	 * The source image that savePhoto and setWallpaper read; writePng fills it with a 6 by 4
	 * bitmap, and the width and height checks use those sizes.
	 */
	static final File PNG = new File("/data/data/com.dorrotec.PregnantMomBirth/files/GalleryImageName.png");
	static final File FOLDER = new File("/mnt/sdcard/PregnantMomBirth");
	/**
	 * Where savePhoto is expected to write its copy of PNG as a JPEG.
	 */
	static final File JPEG = new File(FOLDER, "GalleryImageName.jpg");
	PregnantMomBirth activity;

	/**
	 * received is static and outlives each test, so earlier messages would break the list
	 * comparisons.
	 */
	@Before
	public void clearCpp() {
		CppGame.received.clear();
	}

	PregnantMomBirth start(String storageState) {
		// The state is set before setup, since a mounted start is expected to create FOLDER.
		ShadowEnvironment.setExternalStorageState(storageState);
		return activity = Robolectric.buildActivity(PregnantMomBirth.class).setup().get();
	}

	/**
	 * Builds the same two-key form that RecieveCppMessage parses; for example, ("showAD", "{}")
	 * gives {"calling_method_name":"showAD","calling_method_params":{}}. Tests compare these
	 * strings with what CppGame records, so the key order must match.
	 */
	static String message(String name, String params) throws Exception {
		return new JSONObject().put("calling_method_name", name).put("calling_method_params", new JSONObject(params)).toString();
	}

	/** Sends a command as cpp does and lets the main thread run it. */
	static void send(String name, String params) throws Exception {
		AndroidNDKHelper.RecieveCppMessage(message(name, params));
		// RecieveCppMessage only posts the call, so nothing runs until the looper idles.
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void writePng() throws Exception {
		PNG.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(PNG);
		Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	// Jobs 1-3: the start and the join of cpp and Java.

	@Test
	public void startSetsContextsAndMakesTheFolder() {
		// The JPEG goes first because File.delete fails on a folder that is not empty; afterwards,
		// isDirectory can only pass if the start made FOLDER.
		JPEG.delete();
		FOLDER.delete();
		start(Environment.MEDIA_MOUNTED);
		assertSame(activity, AppsConsts.contxt);
		assertEquals("com.dorrotec.PregnantMomBirth", PregnantMomBirth.app_context.getPackageName());
		assertTrue(AppsConsts.FB_TEXT.endsWith("id=com.dorrotec.PregnantMomBirth"));
		assertTrue(FOLDER.isDirectory());
	}

	@Test
	public void cppCommandRunsOnTheMainThreadWithItsParams() throws Exception {
		start(Environment.MEDIA_REMOVED);
		AndroidNDKHelper.RecieveCppMessage(message("loadMoreApp", "{\"bundleid\":\"http://more.example/apps\"}"));
		// Nothing has started yet, which shows that the command waits for the main thread.
		assertNull(shadowOf(activity).peekNextStartedActivity());
		idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://more.example/apps", intent.getDataString());
	}

	@Test
	public void javaSendsCppTheNameAndParamsUnderBundleId() {
		// JSONObject.put with a null value removes the key, so only the method name reaches cpp.
		AndroidNDKHelper.SendMessageWithParameters("restartAlertCallBack", null);
		// The value goes under a bundleid key, as the expected second message shows.
		NDKReciever.sendInAppMsgToCpp("returnFromBanner", "50");
		assertEquals(Arrays.asList("{\"calling_method_name\":\"restartAlertCallBack\"}",
				"{\"calling_method_name\":\"returnFromBanner\",\"calling_method_params\":{\"bundleid\":\"50\"}}"), CppGame.received);
	}

	@Test
	public void unknownCommandOrOneTakingNoParamsRunsNothing() throws Exception {
		start(Environment.MEDIA_MOUNTED);
		send("noSuchCommand", "{}");
		// There is no method of this name that takes a JSONObject, so getMethod throws, the
		// message is only logged, and nothing is sent.
		send("sendBannerStatus", "{}");
		assertTrue(CppGame.received.isEmpty());
	}

	// Jobs 4-7, 11, 12: the device jobs.

	@Test
	public void savePhotoWritesTheJpegWhenStorageIsMountedOrSaysItFailed() throws Exception {
		writePng();
		start(Environment.MEDIA_MOUNTED);
		JPEG.delete();
		send("savePhoto", "{}");
		byte[] jpeg = Files.readAllBytes(JPEG.toPath());
		// Every JPEG starts with the bytes FF D8, so the file really is a JPEG and not the copied
		// PNG.
		assertEquals(0xFFD8, (jpeg[0] & 0xFF) << 8 | jpeg[1] & 0xFF);
		assertEquals(6, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
		JPEG.delete();
		// With FOLDER gone, the next save has nowhere to write and must report the failure.
		FOLDER.delete();
		send("savePhoto", "{}");
		assertEquals("Photo not saved.", ShadowToast.getTextOfLatestToast());
		assertFalse(JPEG.exists());
	}

	@Test
	public void savePhotoShowsToastWhenStorageIsNotMounted() throws Exception {
		start(Environment.MEDIA_REMOVED);
		send("savePhoto", "{}");
		assertEquals("SD Card not found.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void setWallpaperSetsThePng() throws Exception {
		writePng();
		start(Environment.MEDIA_REMOVED);
		send("setWallpaper", "{}");
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertEquals(6, wallpaper.getWidth());
		assertEquals(4, wallpaper.getHeight());
	}

	@Test
	public void loadMoreAppWithoutBundleIdStartsNothing() throws Exception {
		start(Environment.MEDIA_REMOVED);
		send("loadMoreApp", "{}");
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void loadPolicyOpensThePolicyPage() throws Exception {
		start(Environment.MEDIA_REMOVED);
		send("loadPolicy", "{}");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.studio.example/PrivacyPolicy.php", intent.getDataString());
	}

	@Test
	public void restartAlertYesTellsCppAndNoOnlyCloses() throws Exception {
		start(Environment.MEDIA_REMOVED);
		send("restartAlert", "{}");
		AlertDialog no = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Replay", shadowOf(no).getTitle());
		assertEquals("Are you sure? You want to replay", shadowOf(no).getMessage());
		no.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(no.isShowing());
		assertTrue(CppGame.received.isEmpty());
		send("restartAlert", "{}");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Arrays.asList("{\"calling_method_name\":\"restartAlertCallBack\"}"), CppGame.received);
	}

	@Test
	public void isConnectingToInternetOnlyWithAConnectedNetwork() {
		start(Environment.MEDIA_REMOVED);
		assertTrue(NDKReciever.isConnectingToInternet(activity));
		// Each network the shadow reports is marked disconnected, which leaves no connected
		// network.
		for (NetworkInfo info : activity.getSystemService(ConnectivityManager.class).getAllNetworkInfo())
			shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		assertFalse(NDKReciever.isConnectingToInternet(activity));
	}

	// Jobs 8-10: the ads.

	@Test
	public void bannerShowsAtTheTopReportsItsHeightOnceAndItsCrossHidesItFor30s() throws Exception {
		start(Environment.MEDIA_REMOVED);
		send("loadAdMobBanner", "{}");
		// The second load must neither add a banner nor send a second height message, because
		// received holds only one entry.
		send("loadAdMobBanner", "{}");
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The banner is the last view added to the content frame; its AdView is child 0 and its
		// cross is child 1.
		ViewGroup banner = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
		View adView = banner.getChildAt(0), cross = banner.getChildAt(1);
		assertTrue(adView instanceof AdView);
		assertEquals(0, banner.getTop());
		assertTrue(adView.getHeight() > 0);
		// The banner is 90/960 of the screen height; a 1920 px tall screen gives (int) (0.09375 *
		// 1920) = 180.
		assertEquals((int) (90 / 960f * activity.getWindowManager().getDefaultDisplay().getHeight()), banner.getHeight());
		// The height reported to cpp is the AdView's own height, sent as a string under bundleid.
		assertEquals(Arrays.asList(message("returnFromBanner", "{\"bundleid\":\"" + adView.getHeight() + "\"}")), CppGame.received);
		cross.performClick();
		assertEquals(View.INVISIBLE, banner.getVisibility());
		assertEquals(View.INVISIBLE, cross.getVisibility());
		// Moving the clock ahead 30 s runs the delayed task that shows the banner and the cross
		// again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(View.VISIBLE, cross.getVisibility());
	}

	@Test
	public void loadAdMobInterstitialShowsTheInterstitial() throws Exception {
		start(Environment.MEDIA_REMOVED);
		send("loadAdMobInterstitial", "{}");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void showADShowsTheInterstitialOnlyForLoadAdmobInter() throws Exception {
		start(Environment.MEDIA_REMOVED);
		send("showAD", "{\"bundleid\":\"loadADMob\"}");
		send("showAD", "{}");
		// Neither another bundleid nor a missing one shows a dialog.
		assertNull(ShadowDialog.getLatestDialog());
		// The upper-case name still shows the interstitial, so the name is compared without regard
		// to case.
		send("showAD", "{\"bundleid\":\"LOADADMOBINTER\"}");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
