/*
 * Builds dialogs around a caller-supplied wheel view. Builder collects optional positive and
 * negative button texts, their DialogInterface.OnClickListener callbacks and the wheel view.
 * create() or onCardCreate() then inflates wheel_custom_dialog, puts the wheel into its rl_root
 * container and wires the buttons. Both build methods stretch the window to the full display
 * width. A view has only one parent, so each build first detaches the wheel from its current
 * parent. create() also strips it from its container on cancel and on either button tap, so the
 * same wheel can go into the next dialog.
 */
package com.lanmevel.xdy.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevel.xdy.R;

/**
 * Constructors only pass their arguments to Dialog; the builders below return WheelCustomDialog
 * and CustomDialog instances, not WheelDialog.
 */
public class WheelDialog extends Dialog {

    public WheelDialog(Context context) {
        super(context);
    }

    public WheelDialog(Context context, int theme) {
        super(context, theme);
    }

    protected WheelDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Setters only store values and nothing is inflated until create() or onCardCreate(), so later
     * setter calls affect only later builds. OnClickListener and OnCancelListener here resolve to
     * DialogInterface's, inherited through Dialog.
     */
    public static class Builder {
        private Context context;
        private String positiveButtonText;
        private String negativeButtonText;
        /**
         * Must be set before create() or onCardCreate(), which call getParent() on it without a
         * null check.
         */
        private View loopView;
        private OnClickListener negativeButtonClickListener;
        private OnClickListener positiveButtonClickListener;
        private View contentView;


        public View getLoopView() {
            return loopView;
        }

        /**
         * Returns void, unlike the other setters, so it cannot be chained.
         */
        public void setLoopView(View loopView) {
            this.loopView = loopView;
        }

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         */
        public Builder setPositiveButton(int positiveButtonText,
                                         OnClickListener listener) {
            // getText returns a CharSequence; the String cast only succeeds for plain text,
            // because styled resource text comes back as a different CharSequence type.
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * A null text hides the positive button in the built dialog even when a listener is
         * supplied.
         */
        public Builder setPositiveButton(String positiveButtonText,
                                         OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the negative button resource and it's listener
         */
        public Builder setNegativeButton(int negativeButtonText,
                                         OnClickListener listener) {
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * A null text hides both the negative button and view_1 in the built dialog.
         */
        public Builder setNegativeButton(String negativeButtonText,
                                         OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public WheelCustomDialog create() {
            // Each call builds a new dialog and layout but moves the same loopView into it.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // instantiate the dialog with the custom Theme
            final WheelCustomDialog dialog = new WheelCustomDialog(context, R.style.wheelDialog);
            View layout = inflater.inflate(R.layout.wheel_custom_dialog, null);
            // Anchors the window to the bottom of the screen; onCardCreate leaves gravity
            // unchanged.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // add the wheel view, removed again when the dialog is cancelled

            final RelativeLayout rootView = (RelativeLayout) layout.findViewById(R.id.rl_root);
            // A View can have only one parent, so loopView is first detached from any earlier
            // dialog's root.
            if (loopView.getParent() != null) {
                ((ViewGroup) loopView.getParent()).removeView(loopView);
            }
            rootView.addView(loopView);
            // Emptying rl_root on cancel drops loopView's parent, so a later build can add it
            // again; the count check skips an already empty container.
            dialog.setOnCancelListener(new OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    if (rootView.getChildCount() > 0) {
                        rootView.removeAllViews();
                    }
                }
            });
            // set the confirm button
            if (positiveButtonText != null) {
                ((TextView) layout.findViewById(R.id.positiveButton))
                        .setText(positiveButtonText);
                // With text but no listener the button is shown but ignores taps. A tap calls the
                // listener with BUTTON_POSITIVE and then removes the wheel; it does not dismiss,
                // so closing is left to the listener.
                if (positiveButtonClickListener != null) {
                    layout.findViewById(R.id.positiveButton).setOnClickListener(
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    positiveButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                    rootView.removeAllViews();
                                }
                            });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.positiveButton).setVisibility(
                        View.GONE);
            }
            // set the cancel button
            if (negativeButtonText != null) {
                ((TextView) layout.findViewById(R.id.negativeButton))
                        .setText(negativeButtonText);
                // Same pattern as the positive button: BUTTON_NEGATIVE is reported, the wheel is
                // removed, and dismissal is up to the listener.
                if (negativeButtonClickListener != null) {
                    layout.findViewById(R.id.negativeButton).setOnClickListener(
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    negativeButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                    rootView.removeAllViews();
                                }
                            });
                }
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(R.id.negativeButton).setVisibility(
                        View.GONE);
                // view_1 is hidden together with the missing negative button.
                layout.findViewById(R.id.view_1).setVisibility(
                        View.GONE);
            }
            // set the content view
            dialog.setContentView(layout);
            // 获取屏幕分辨率
            Display display = ((WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // 设置窗体宽度为屏幕宽度
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // Multiplying by 1 keeps the full display width in pixels, for example 1080 on a
            // 1080-pixel-wide display.
            lp.width = (int) (display.getWidth() * 1);
            dialog.getWindow().setAttributes(lp);
            return dialog;
        }

        /**
         * Differs from create() in using WRAP_CONTENT content params, no bottom gravity and no
         * cancel listener, and its button taps leave the wheel in place. loopView therefore stays
         * attached to this dialog until a later build detaches it.
         */
        public CustomDialog onCardCreate() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // instantiate the dialog with the custom Theme
            final CustomDialog dialog = new CustomDialog(context, R.style.wheelDialog);

            View layout = inflater.inflate(R.layout.wheel_custom_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // add the wheel view

            final RelativeLayout rootView = (RelativeLayout) layout.findViewById(R.id.rl_root);
            // If loopView is still attached elsewhere, for example to a dialog from an earlier
            // call, it is detached from there first.
            if (loopView.getParent() != null) {
                ((ViewGroup) loopView.getParent()).removeView(loopView);
            }
            rootView.addView(loopView);
            // set the confirm button
            if (positiveButtonText != null) {
                ((TextView) layout.findViewById(R.id.positiveButton))
                        .setText(positiveButtonText);
                // The tap only forwards BUTTON_POSITIVE; the wheel is not removed and the dialog
                // is not dismissed here.
                if (positiveButtonClickListener != null) {
                    layout.findViewById(R.id.positiveButton).setOnClickListener(
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    positiveButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.positiveButton).setVisibility(
                        View.GONE);
            }
            // set the cancel button
            if (negativeButtonText != null) {
                ((TextView) layout.findViewById(R.id.negativeButton))
                        .setText(negativeButtonText);
                // Forwards BUTTON_NEGATIVE only, leaving both the wheel and the dialog as they
                // are.
                if (negativeButtonClickListener != null) {
                    layout.findViewById(R.id.negativeButton).setOnClickListener(
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    negativeButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(R.id.negativeButton).setVisibility(
                        View.GONE);
                // view_1 disappears along with the absent negative button.
                layout.findViewById(R.id.view_1).setVisibility(
                        View.GONE);
            }
            // set the content view
            dialog.setContentView(layout);
            // 获取屏幕分辨率
            Display display = ((WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // 设置窗体宽度为屏幕宽度
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // Sets the window to the full display width in pixels, the same sizing create()
            // applies.
            lp.width = (int) (display.getWidth() * 1);
            dialog.getWindow().setAttributes(lp);
            return dialog;
        }

    }
}
