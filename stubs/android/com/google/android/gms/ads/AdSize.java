// Stand-in for Google Mobile Ads (AdMob), which no registry here serves: ads load at once and show
// plain views.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    final int width, height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
