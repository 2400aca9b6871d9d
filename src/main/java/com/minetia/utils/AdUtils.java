package com.minetia.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.example.maxplayer.CustomAds.PrefManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

/**
 * Reads the ad settings stored in the app's preferences (the file that PrefManager writes), and
 * loads and shows the Facebook interstitial and native banner ads. The font names are for ad
 * text, which this app does not draw.
 */
public class AdUtils {

	/**
	 * The interstitial loaded last, kept for the next show.
	 */
	public static InterstitialAd interstitialAd;
	public PrefManager prefManager;

	public interface MyAdsListner {
		void onAdFailedToLoad(String actionFor);

		void onAdclosed(String actionFor);
	}

	public AdUtils(Context context) {
		prefManager = new PrefManager(context);
	}

	/**
	 * A missing key reads as "".
	 */
	public String getString(String key) {
		return prefManager.getString(key);
	}

	public static void loadFBIntrestitialAds(Context context, String placementId) {
		interstitialAd = new InterstitialAd(context, placementId);
		interstitialAd.loadAd();
	}

	/**
	 * Shows the kept interstitial when it has loaded, and its dismissal reports onAdclosed.
	 * Otherwise onAdFailedToLoad is called at once, so the caller goes on either way.
	 */
	public static void showFBIntrestitialAds(Context context, final MyAdsListner listener, final String actionFor, String fontMed, String fontReg) {
		if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
			listener.onAdFailedToLoad(actionFor);
			return;
		}
		interstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDismissed(Ad ad) {
				listener.onAdclosed(actionFor);
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				listener.onAdFailedToLoad(actionFor);
			}

			@Override
			public void onAdLoaded(Ad ad) {
			}
		});
		interstitialAd.show();
	}

	/**
	 * The exit screen's interstitial carries a blank action tag, which is the tag that exits.
	 */
	public static void showExitIntrestitial(Activity activity, MyAdsListner listener, String fontMed, String fontReg) {
		showFBIntrestitialAds(activity, listener, "", fontMed, fontReg);
	}

	/**
	 * Renders a loaded native banner into adContainer; on an error the whole ad strip is hidden.
	 */
	public static void showFBNativeBannerAds(final Activity activity, final NativeAdLayout adContainer, final LinearLayout adLayout, String placementId, String fontMed, String fontReg) {
		final NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, placementId);
		nativeBannerAd.setAdListener(new AdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
				Global.printLog("NativeBanner==", "onError==" + adError.getErrorMessage());
				adLayout.setVisibility(View.GONE);
			}

			@Override
			public void onAdLoaded(Ad ad) {
				adContainer.removeAllViews();
				adContainer.addView(NativeBannerAdView.render(activity, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100));
				adLayout.setVisibility(View.VISIBLE);
			}
		});
		nativeBannerAd.loadAd();
	}
}
