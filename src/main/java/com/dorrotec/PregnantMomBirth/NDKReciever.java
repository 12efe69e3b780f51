/*
 * Maps commands from the native side to Android actions on the activity passed in: saving a
 * rendered PNG as a JPEG, setting it as wallpaper, opening URLs, showing a replay dialog and
 * loading banner or interstitial ads. Replies go back through sendInAppMsgToCpp, which wraps one
 * string under BUNDLE_ID and hands it to AndroidNDKHelper. Fields hold the current banner views,
 * the banner's measured height and a flag so that the height is reported once. Failures in the
 * storage and wallpaper paths are printed and shown to the user as short toasts.
 */
package com.dorrotec.PregnantMomBirth;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Receives the messages sent from cpp; each public method taking a
 * JSONObject handles one cpp command.
 * 
 */

public class NDKReciever
{
	/**
	 * The activity is used for toasts, intents, adding the banner layout and starting
	 * interstitials.
	 */
	PregnantMomBirth context;

	/**
	 * The banner height in pixels as measured in onAdLoaded; it stays 0 until then and is sent to
	 * the native side as a decimal string.
	 */
	int height = 0;
	LinearLayout adLayout;
	AdView adMobAdView;
	Handler delayHandler;

	float y;

	ImageView adCrossButtonAdMob;
	/**
	 * This is set by the first onAdLoaded and never cleared, so sendBannerStatus fires once per
	 * receiver even if the banner loads again.
	 */
	boolean loaded = false;

	private String toastString;
	private boolean isSdCardAvailable;
	private String folderPath;

	public NDKReciever(PregnantMomBirth mainActivityRef) {
		
		context = mainActivityRef;

		// Storage state is sampled once here; savePhoto relies on this flag and folderPath,
		// which stays null when storage was not mounted.
		isSdCardAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (isSdCardAvailable) {

			// mkdirs creates the folder and its parents; its result is ignored, so a folder that
			// already exists is fine.
			folderPath = "/mnt/sdcard/"+AppsConsts.PROJECT_NAME;

			Log.d("Paths", "Folder Path: " + folderPath);

			File folder = new File(folderPath);
			folder.mkdirs();
		}
	}

	/**
	 * Re-encodes the rendered PNG as a JPEG at quality 90 into folderPath. A successful save is
	 * silent; only failures show a toast, and the parameters are not read.
	 */
	public void savePhoto(JSONObject prms)
	{

		if (isSdCardAvailable) {

			// The source PNG lives in the app's private files directory, which is the same file
			// setWallpaper reads.
			String FILE_PATH = "/data/data/" + context.getPackageName()+ "/files/GalleryImageName.png";

			Log.d("Paths", "File Path1: " + FILE_PATH);

			// decodeFile returns null when the PNG is missing or unreadable; compress then throws
			// and the catch below removes the unfinished JPEG and tells the user.
			Bitmap imageBitmap = BitmapFactory.decodeFile(FILE_PATH);

			String fname = "GalleryImageName.jpg";
			// Each save overwrites the same JPEG in folderPath.
			File file = new File(folderPath, fname);
			if (file.exists()) {
				file.delete();
			}
			try (FileOutputStream out = new FileOutputStream(file)) {
				// compress returns false when encoding fails; throwing turns that into the same
				// cleanup path as any other error.
				if (!imageBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out))
					throw new IOException("JPEG not written");
				out.flush();
			} catch (Exception e) {
				e.printStackTrace();
				file.delete();
				toastString = "Photo not saved.";
				showToast();
			}
		} else {
			toastString = "SD Card not found.";
			showToast();
		}
	
	}
	
	/**
	 * Reads the same PNG as savePhoto and sets it as the system wallpaper; a failure is printed and
	 * told to the user.
	 */
	public void setWallpaper(JSONObject prms)
	{
		// setBitmap replaces the system wallpaper directly; its IOException and any other
		// exception end in the catch below.
		WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);

		try {

			String FILE_PATH = "/data/data/" + context.getPackageName()+ "/files/GalleryImageName.png";

			Log.d("Paths", "File Path2: " + FILE_PATH);

			Bitmap imageBitmap = BitmapFactory.decodeFile(FILE_PATH);

			wallpaperManager.setBitmap(imageBitmap);

		} catch (Exception e) {
			e.printStackTrace();
			toastString = "Wallpaper not set.";
			showToast();
		}
	
	}
	/**
	 * The caller sets toastString first; the text is shown with the short duration.
	 */
	private void showToast() {
		Toast.makeText(context, toastString, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Expects a URI string under BUNDLE_ID and opens it with ACTION_VIEW. A missing key makes
	 * getString throw, params stays null and nothing is launched.
	 */
	public void loadMoreApp(JSONObject prms)
	{	 
		Log.e("Adsssssssss1", "Adsssssssss1");
				String params = null;
		Log.e("Adsssssssss2", "Adsssssssss2");
		try {
			 params= prms.getString(AppsConsts.BUNDLE_ID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.e("Adsssssssss3", "Adsssssssss3");
		if (params == null)
			return;

		Uri uri = Uri.parse(params);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(intent);
		Log.e("Adsssssssss4", "Adsssssssss4");

	}
	/**
	 * The parameters are ignored; the fixed policy URL is opened with ACTION_VIEW.
	 */
	public void loadPolicy(JSONObject objParams)
	{	
		 Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.studio.example/PrivacyPolicy.php"));
		 context.startActivity(browserIntent);
	}
	/**
	 * Builds a top banner: a horizontal layout holding the AdView followed by the close image,
	 * added over the activity's content. Each call creates new views and overwrites the field
	 * references; exceptions are only printed.
	 */
	public void loadAdMob()
	{	
		try{Log.e("AdMob","Inside Admob");
		adLayout = new LinearLayout(context);
		
		// Handler
		delayHandler = new Handler();

		// The banner takes the full display width and a height of 90 units on a 960-unit reference
		// height; on a 1920-pixel-tall display that is 180 pixels.
		FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(context.getWindowManager().getDefaultDisplay().getWidth(),(int)getY(90));
		
		// Cross Button
		adCrossButtonAdMob = new ImageView(context);
		adCrossButtonAdMob.setVisibility(View.INVISIBLE);
		// Closing hides the banner and the button for 30000 ms (30 s), after which delayHandler
		// shows both again, so dismissal is only temporary.
		adCrossButtonAdMob.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				adCrossButtonAdMob.setVisibility(View.INVISIBLE);
				adLayout.setVisibility(View.INVISIBLE);
				delayHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						adCrossButtonAdMob.setVisibility(View.VISIBLE);
						adLayout.setVisibility(View.VISIBLE);
					}
				}, 30000);
			}
		});

		adParams.gravity=Gravity.TOP;
		
		// AdMob
		adMobAdView = new AdView(context);
		adMobAdView.setAdSize(AdSize.SMART_BANNER);

		adMobAdView.setAdUnitId(AppsConsts.AD_MOB_BANNER_ID);
		
		// cross button visibility
		adCrossButtonAdMob.setVisibility(View.VISIBLE);
		// Create an ad request. Check logcat output for the hashed device ID to
		// get test ads on a physical device.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE").build();
		adMobAdView.setAdListener(new AdListener() {
			
			@Override
			public void onAdLoaded() {
				
				// Switching to GONE and back to the old visibility requests a fresh layout pass
				// for the loaded ad.
				int visibility = adMobAdView.getVisibility();
				adMobAdView.setVisibility(View.GONE);
				adMobAdView.setVisibility(visibility);

				// getHeight gives the last laid-out size, so it can still be 0 if layout has not
				// run yet.
				height = adMobAdView.getHeight(); 
				Log.e("ADebugTag", "Value: " + Integer.toString(height));
				if (!loaded)
				{
					loaded = true;
					sendBannerStatus();
				}
			}
		});

		// Start loading the ad in the background.
		adMobAdView.loadAd(adRequest);

		adLayout.addView(adMobAdView);
		adLayout.addView(adCrossButtonAdMob);
		context.addContentView(adLayout, adParams);
		} catch (Exception e) {
			e.printStackTrace();
		
		}
	}
	public void sendBannerStatus()
	{
		Log.e("this thing","calls CPP");
		sendInAppMsgToCpp("returnFromBanner",Integer.toString(height));
	}
	
	/**
	 * Scales a value given on a 960-unit reference height to screen pixels: for 90 on a 1280-pixel
	 * display, y is 9.375 and the result is 120. The field y keeps the last percentage.
	 */
	public float getY(float value) {
	    y = (value / 960) * 100;
	    return (y / 100) * context.getWindowManager().getDefaultDisplay().getHeight();
	}
	/**
	 * Yes sends restartAlertCallBack to the native side with null parameters; No, back or an
	 * outside tap only dismiss the dialog, and nothing is sent.
	 */
	public  void restartAlert(JSONObject prms)
 	{ 
 		 AlertDialog.Builder builder = new AlertDialog.Builder(context);
 		builder.setTitle("Replay");
         builder.setMessage("Are you sure? You want to replay");
         builder.setCancelable(true);
 
         builder.setPositiveButton(
             "Yes",
             new DialogInterface.OnClickListener() {
                 public void onClick(DialogInterface dialog, int id) {
                	 AndroidNDKHelper.SendMessageWithParameters("restartAlertCallBack",null);
                     dialog.cancel();
                 }
             });
 
         builder.setNegativeButton(
             "No",
             new DialogInterface.OnClickListener() {
                 public void onClick(DialogInterface dialog, int id) {
                     dialog.cancel();
                 }
             });
 
         AlertDialog alert = builder.create();
         alert.show();
 	}
	public static void sendInAppMsgToCpp(String methodName,String paramsToCpp) {
		// accumulate on a fresh object stores the value directly rather than as an array.
		JSONObject params = new JSONObject();
		try {
			params.accumulate(AppsConsts.BUNDLE_ID, paramsToCpp);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		AndroidNDKHelper.SendMessageWithParameters(methodName, params);
	}
	/**
	 * The parameters are ignored; each call builds and adds another banner.
	 */
	public void loadAdMobBanner(JSONObject objParams)
	{	
		loadAdMob();
	}
	public void loadAdMobInterstitial(JSONObject objParams)
	{	
		context.AdMobInterstitial();
	}
	/**
	 * Compares the BUNDLE_ID value with the two load constants, ignoring case. The banner value
	 * only logs, the interstitial value starts an interstitial, and any other value does nothing;
	 * a missing key leaves null, which neither comparison matches.
	 */
	public void showAD(JSONObject objParams)
	{	
		String params = null;
		try {
			 params= objParams.getString(AppsConsts.BUNDLE_ID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(AppsConsts.ENABLE_LOG)
			Log.d(AppsConsts.PROJECT_NAME,"showADCalled--:"+params);
		
		if (AppsConsts.LOAD_ADMOB.equalsIgnoreCase(params)) 
		{
			Log.e("Adsssssssss","Adsssssssss");
		}
		else if (AppsConsts.LOAD_ADMOB_INTER.equalsIgnoreCase(params))
		{
			context.AdMobInterstitial();
		}
	}
	/**
	 * Returns true as soon as any network from getAllNetworkInfo reports CONNECTED; returns false
	 * if there is no service, the array is null or no network is connected.
	 */
	public static boolean isConnectingToInternet(Context appContext) {
		ConnectivityManager connectivity = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null)
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
		}
		return false;
	}
}
