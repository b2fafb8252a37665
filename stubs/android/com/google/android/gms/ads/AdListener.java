// Stand-in for Google Mobile Ads (AdMob), which no registry here serves: ads load at once and show
// plain views.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
