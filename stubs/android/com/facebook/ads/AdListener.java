// Stand-in for the Facebook Audience Network SDK (its real code loads from a DEX at run time and
// cannot run here): ads load at once and show plain views.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
