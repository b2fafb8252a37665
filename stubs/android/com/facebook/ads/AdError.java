// Stand-in for the Facebook Audience Network SDK (its real code loads from a DEX at run time and
// cannot run here): ads load at once and show plain views.
package com.facebook.ads;

/**
 * Why an ad failed to load; the stand-in's ads never fail.
 */
public class AdError {
}
