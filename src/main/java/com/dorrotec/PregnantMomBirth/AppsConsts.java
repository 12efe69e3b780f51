/*
 * Shared constants and static flags for the app: the JSON key and command strings exchanged with
 * the native side, ad unit IDs, unlock key strings and the share text.
 */
package com.dorrotec.PregnantMomBirth;

public class AppsConsts {
	/**
	 * The one JSON key under which NDKReciever reads single string parameters and sends its
	 * replies to the native side.
	 */
	public static final String BUNDLE_ID = "bundleid";
	public static PregnantMomBirth contxt;
	public static final String FB_ID = "YOUR_FACEBOOK_APP_ID";
	
	public static final String PROJECT_NAME = "PregnantMomBirth";
	
	/**
	 * showAD compares these two values with the incoming parameter, ignoring case.
	 */
	public static final String LOAD_ADMOB = "loadADMob";
	public static final String LOAD_ADMOB_INTER = "loadAdmobInter";
	
	public static final String kUnlockBeards="beardsalon_unlock_beards";
	public static final String kUnlockKochi="beardsalon_unlock_kochi";
	public static final String kUnlockGlasses="beardsalon_unlock_glasses";
	public static final String kUnlockMoches="beardsalon_unlock_moches";
	public static final String kUnlockShirts="beardsalon_unlock_shirts";
	
	public static boolean ENABLE_LOG = true;
	public static boolean TEST_PURCHASE = false;
	/**
	 * This is built when the class is first initialized, so PregnantMomBirth.app_context must
	 * already be set by then, or initialization fails with a NullPointerException.
	 */
	public static final String FB_TEXT = "Hey Folks, try out our new game Plane Wash. Wash the dirt from the plane and make it shine by using the tools available. Isn't it exciting? So what are you waiting for, download it now for free and enjoy!!"+"Hurry Download Now https://play.google.com/store/apps/details?id="+PregnantMomBirth.app_context.getPackageName();
	
	//ad mob id
	public static final String AD_MOB_BANNER_ID = "YOUR_ADMOB_BANNER_ID";
	public static final String AD_MOB_INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_ID";
	
}
