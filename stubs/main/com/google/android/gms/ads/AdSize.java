/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members the project calls. */
package com.google.android.gms.ads;

/** SMART_BANNER: the full screen width; 32 dp tall on screens up to 400 dp tall, 50 dp up to 720 dp, else 90 dp. */
public final class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}
