// Stands in for KProgressHUD (com.kaopiz:kprogresshud, not served): a progress dialog with a label and an indicator,
// a spinner (style 1) or a bar that shows progress out of maxProgress (style 2). Called members only, as the Drive
// screen (GoogleDriveFragment, GoogleDriveCallback) and
// the YouTube screen's stream extraction (YouTubeCallback, DispatchTask) use them.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD {
    public final ProgressDialog dialog;
    public int maxProgress;
    /** Whether the dialog closes by itself once the progress reaches maxProgress. */
    public boolean autoDismiss = true;
    /**
     * Starts at 0, which adds no indicator until setStyle is called; KProgressHUD.create shows a
     * spinner by default.
     */
    private int style;

    public KProgressHUD(Context context) {
        dialog = new ProgressDialog(context);
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setLabel(String label) {
        dialog.message = label;
        dialog.messageView.setText(label);
        dialog.messageView.setVisibility(label != null ? View.VISIBLE : View.GONE);
        return this;
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public KProgressHUD show() {
        dialog.show();
        return this;
    }

    /**
     * Takes an int, where the library takes its Style enum.
     */
    public KProgressHUD setStyle(int style) {
        if (style != this.style) {
            this.style = style;
            dialog.setIndicator(style);
        }
        return this;
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public class ProgressDialog extends Dialog {
        public final KProgressHUD hud = KProgressHUD.this;
        public String message;
        public final TextView messageView;
        /** The determinate indicator (style 2); null while the spinner shows. */
        public ProgressBar indicator;
        private final FrameLayout indicatorFrame;

        ProgressDialog(Context context) {
            super(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            indicatorFrame = new FrameLayout(context);
            messageView = new TextView(context);
            messageView.setVisibility(View.GONE);
            layout.addView(indicatorFrame);
            layout.addView(messageView);
            setContentView(layout);
        }

        void setIndicator(int style) {
            ProgressBar bar = style == 1 ? new ProgressBar(getContext())
                    : new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(Math.max(maxProgress, 1));
            indicator = style == 1 ? null : bar;
            indicatorFrame.removeAllViews();
            indicatorFrame.addView(bar);
        }
    }
}
