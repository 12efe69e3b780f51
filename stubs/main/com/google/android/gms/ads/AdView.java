/*
 * Stand-in for the Google Mobile Ads SDK's banner, which no registry here serves: a plain solid
 * placeholder of the SMART_BANNER size that fetches nothing; loadAd "loads" by itself and calls onAdLoaded
 * once the view has been laid out.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;

public class AdView extends View {
	private AdListener adListener;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(255, 200, 0));
	}

	/** Only SMART_BANNER is served. */
	public void setAdSize(AdSize size) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	/** Before the view is attached, post() waits for its first layout. */
	public void loadAd(AdRequest request) {
		post(new Runnable() {
			public void run() {
				if (adListener != null)
					adListener.onAdLoaded();
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		float screenDp = metrics.heightPixels / metrics.density;
		int heightDp = screenDp <= 400 ? 32 : screenDp <= 720 ? 50 : 90;
		setMeasuredDimension(metrics.widthPixels, Math.round(heightDp * metrics.density));
	}
}
