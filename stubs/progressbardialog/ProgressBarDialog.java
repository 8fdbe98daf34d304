// Stand-in for the progress bar dialog of a small dialog library and its builder. The dialog shows
// a round progress bar with a label under it; sizes given to the builder are in dp.
package progressbardialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ProgressBarDialog {
    private final Dialog dialog;
    private final ProgressView progressView;
    private final TextView label;

    private ProgressBarDialog(Builder builder) {
        Activity activity = builder.activity;
        float density = activity.getResources().getDisplayMetrics().density;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = (int) (16 * density);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(builder.viewColor);
        background.setCornerRadius(builder.cornerRadius * density);
        background.setStroke((int) (builder.strokeWidth * density), builder.progressColor);
        box.setBackground(background);

        progressView = new ProgressView(activity, builder, density);
        int side = (int) (64 * density);
        box.addView(progressView, new LinearLayout.LayoutParams(side, side));

        label = new TextView(activity);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        label.setPadding(0, padding / 2, 0, 0);
        box.addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(box);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(builder.windowColor));
    }

    /** Shows the dialog if it is not showing, with the progress (0..100) and the label. */
    public void showProgress(int progress, String text) {
        progressView.setProgress(progress);
        label.setText(text);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /** Closes the dialog. */
    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** The builder: each setter returns it, build() builds the dialog. */
    public static class Builder {
        private final Activity activity;
        private float strokeWidth;
        private int viewColor = Color.DKGRAY;
        private int windowColor = Color.TRANSPARENT;
        private int progressColor = Color.WHITE;
        private float cornerRadius;
        private int circleWidth = 3;
        private int circleBackgroundWidth = 3;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        // Style and the straight bar's corner radius and height: this stand-in only has the round
        // bar, so setStyle, setProgressCornerRadius and setHorizontalProgressBarHeight change
        // nothing.
        public Builder setStyle(int style) {
            return this;
        }

        /** Width of the box's border. */
        public Builder setBackgroundViewStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        /** Colour of the box. */
        public Builder setBackgroundViewColor(int color) {
            this.viewColor = color;
            return this;
        }

        /** Colour of the window around the box. */
        public Builder setBackgroundWindowColor(int color) {
            this.windowColor = color;
            return this;
        }

        /** Colour of the progress and of the box's border. */
        public Builder setProgressColor(int color) {
            this.progressColor = color;
            return this;
        }

        /** Corner radius of the box. */
        public Builder setBackgroundViewCornerRadius(float radius) {
            this.cornerRadius = radius;
            return this;
        }

        /** Width of the round bar's progress ring. */
        public Builder setCircleProgressBarWidth(int width) {
            this.circleWidth = width;
            return this;
        }

        /** Width of the round bar's background ring. */
        public Builder setCircleProgressBarBackgroundWidth(int width) {
            this.circleBackgroundWidth = width;
            return this;
        }

        public Builder setProgressCornerRadius(int radius) {
            return this;
        }

        public Builder setHorizontalProgressBarHeight(int height) {
            return this;
        }

        public ProgressBarDialog build() {
            return new ProgressBarDialog(this);
        }
    }

    /** A determinate progress bar (0..100) drawn as a ring. */
    private static class ProgressView extends ProgressBar {
        private final float density;
        private final float progressWidth;
        private final float backgroundWidth;
        private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();

        ProgressView(Context context, Builder builder, float density) {
            super(context, null, android.R.attr.progressBarStyleHorizontal);
            setIndeterminate(false);
            setMax(100);
            this.density = density;
            this.progressWidth = builder.circleWidth * density;
            this.backgroundWidth = builder.circleBackgroundWidth * density;
            progressPaint.setColor(builder.progressColor);
            progressPaint.setStyle(Paint.Style.STROKE);
            progressPaint.setStrokeWidth(progressWidth);
            // The track is the progress colour at a quarter of its opacity.
            trackPaint.setColor((builder.progressColor & 0x00FFFFFF) | 0x40000000);
            trackPaint.setStyle(Paint.Style.STROKE);
            trackPaint.setStrokeWidth(backgroundWidth);
        }

        @Override
        protected synchronized void onDraw(Canvas canvas) {
            float fraction = (float) getProgress() / getMax();
            float inset = Math.max(progressWidth, backgroundWidth) / 2 + density;
            rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
            canvas.drawArc(rect, 0, 360, false, trackPaint);
            canvas.drawArc(rect, -90, 360 * fraction, false, progressPaint);
        }
    }
}
