/*
 * Callback that a FancyAlertDialog runs after its button closes the dialog.
 */
package com.brilerel.cashtospin.dialog;

public interface FancyAlertDialogListener {
    void OnClick();
}
