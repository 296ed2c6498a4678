// Stand-in for Google Mobile Ads' interstitial, whose ad network can't be reached here: a load
// completes at once; show() puts up a full-screen placeholder of one solid colour and uses the load up.
package com.google.android.gms.ads.doubleclick;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class PublisherInterstitialAd {
	private final Context context;
	private String adUnitId;
	private boolean loaded;

	public PublisherInterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/**
	 * The request and an unset ad unit ID are ignored here; the real interstitial throws when
	 * loadAd comes before setAdUnitId.
	 */
	public void loadAd(PublisherAdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		View placeholder = new View(context);
		placeholder.setBackgroundColor(Color.rgb(33, 150, 243));
		Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.setContentView(placeholder);
		dialog.show();
		loaded = false;
	}
}
