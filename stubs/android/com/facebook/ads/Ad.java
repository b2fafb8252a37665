// Stand-in for the Facebook Audience Network SDK (its real code loads from a DEX at run time and
// cannot run here): ads load at once and show plain views.
package com.facebook.ads;

/**
 * Any ad: what a listener's callbacks report about.
 */
public interface Ad {
}
