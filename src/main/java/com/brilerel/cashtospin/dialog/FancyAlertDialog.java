/*
 * Builds an alert through chained setters that each store one value and return the builder. build
 * creates, fills and shows a new Dialog from fancy_dialog on each call. Settings that are never
 * set keep their defaults: not cancellable, icon hidden, no animation and no listener.
 */
package com.brilerel.cashtospin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilerel.cashtospin.R;

/**
 * Alert with an optional icon, a title, a message and one button; the button closes the dialog
 * and then runs the positive listener.
 */
public class FancyAlertDialog {

    public static class Builder {
        private final Context context;
        private String title, message, positiveBtnText;
        private Animation animation;
        /**
         * Stays false unless isCancellable(true) is called, so by default Back and touches outside
         * do not close the dialog.
         */
        private boolean cancel;
        private int icon;
        private Icon visibility;
        private FancyAlertDialogListener pListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveBtnText(String positiveBtnText) {
            this.positiveBtnText = positiveBtnText;
            return this;
        }

        public Builder setAnimation(Animation animation) {
            this.animation = animation;
            return this;
        }

        public Builder isCancellable(boolean cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setIcon(int icon, Icon visibility) {
            this.icon = icon;
            this.visibility = visibility;
            return this;
        }

        public Builder OnPositiveClicked(FancyAlertDialogListener pListener) {
            this.pListener = pListener;
            return this;
        }

        /**
         * Shows the dialog and returns it.
         */
        public Dialog build() {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(cancel);
            View view = LayoutInflater.from(context).inflate(R.layout.fancy_dialog, null);
            dialog.setContentView(view);

            ImageView iconView = view.findViewById(R.id.fancy_icon);
            // Any visibility other than Icon.Visible hides the icon, including null when setIcon
            // was never called.
            if (visibility == Icon.Visible) {
                iconView.setImageResource(icon);
            } else {
                iconView.setVisibility(View.GONE);
            }
            ((TextView) view.findViewById(R.id.fancy_title)).setText(title);
            ((TextView) view.findViewById(R.id.fancy_message)).setText(message);
            Button button = view.findViewById(R.id.fancy_button);
            button.setText(positiveBtnText);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, so a listener that opens
                    // another dialog does not leave this one open under it.
                    dialog.dismiss();
                    if (pListener != null) {
                        pListener.OnClick();
                    }
                }
            });

            // With POP the content starts at half size and grows to full size with an overshoot
            // over 300 ms; the view animator starts on its own.
            if (animation == Animation.POP) {
                view.setScaleX(0.5f);
                view.setScaleY(0.5f);
                view.animate().scaleX(1f).scaleY(1f).setDuration(300).setInterpolator(new OvershootInterpolator());
            }
            // The dialog is already showing when it is returned, so callers keep the returned
            // value only to dismiss the dialog later.
            dialog.show();
            return dialog;
        }
    }
}
