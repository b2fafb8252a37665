package com.brilerel.cashtospin.dialog;

/**
 * How a FancyAlertDialog enters the screen.
 */
public enum Animation {
    POP
}
