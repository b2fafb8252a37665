/*
 * loadAds replaces both static ads with new ones whose unit ids come from DataManager. inflateAd
 * and showAd use whatever loadAds stored last, so loadAds must run before either of them. The
 * banner's listener is the only code that writes val.
 */
package com.brilerel.cashtospin.other;

import android.content.Context;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;

/**
 * Facebook ads, used while Constant.dt is not 0: one interstitial and one native banner for the
 * whole app, loaded by loadAds; val tells whether the banner has loaded.
 */
public class Native_Banner {
    /**
     * False until the banner reports a load, and set back to false when it reports an error.
     */
    public static boolean val;
    public static InterstitialAd interstitialAd;
    static NativeBannerAd nativeBannerAd;

    public static void loadAds(Context context) {
        DataManager manager = new DataManager(context);
        interstitialAd = new InterstitialAd(context, manager.getinterad());
        interstitialAd.loadAd();
        nativeBannerAd = new NativeBannerAd(context, manager.getbannerad());
        nativeBannerAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                val = false;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                val = true;
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeBannerAd.loadAd();
    }

    public static void inflateAd(Context context, NativeAdLayout nativeAdLayout) {
        // The layout is cleared first, so repeated calls leave exactly one view: a padded TextView
        // holding the advertiser name.
        nativeAdLayout.removeAllViews();
        TextView adView = new TextView(context);
        adView.setPadding(16, 16, 16, 16);
        adView.setText(nativeBannerAd.getAdvertiserName());
        nativeAdLayout.addView(adView);
    }

    public static void showAd() {
        interstitialAd.show();
    }
}
