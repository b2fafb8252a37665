package com.brilerel.cashtospin.dialog;

/**
 * Whether a FancyAlertDialog shows the icon given to setIcon.
 */
public enum Icon {
    Visible
}
