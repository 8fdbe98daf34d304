/*
 * Draws a circular mode selector: nine text labels around a ring, plus a center spot, and turns
 * taps on them into slot indices. onDraw fills centerList with touch centers measured from the
 * view's middle and draws each label near its slot. onTouchEvent compares each tap with those
 * centers and calls click, which passes the index to the listener set through setOnTouchMove. Taps
 * count only after onDraw has filled centerList and setEnableCircleImage(true) has been called.
 * Matches closer than 400 ms to the previous accepted one are dropped.
 */
package com.talvinex.boost.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.talvinex.boost.R;
import com.talvinex.boost.config.UserConfig;
import com.talvinex.boost.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class CircleImageView extends View {
    /**
     * Receives the slot index chosen in click, where 0–8 are ring slots and 9 is the center.
     */
    ICircleImageView iCircleImageView = null;
    private Paint circlePaint;
    private Paint circleLinePaint;
    private Paint modePaint;
    private Paint paint;
    private Bitmap imgLineBitmap;
    private int mWidth = 0;
    private int mHeight = 0;
    private int mLineWidth = 0;
    private int mLineHeight = 0;
    private Matrix matrix;
    private Point point;
    private long mLastClickTime;
    /**
     * Touch centers in pixels relative to the view center, rebuilt on every draw, with indices 0–8
     * on the ring and 9 at the center. The list is empty until the first onDraw, so earlier taps
     * match nothing.
     */
    List<Point> centerList;
    float pointX = 0;
    float pointY = 0;
    float smallradius = 0;
    private String accmode = "Ecoo";
    private int position = 0;
    private Context mContext;
    private boolean enable = false;
    private Rect textRect;
    /**
     * Label string resources; onDraw reads all nine through its slot-to-index mapping.
     */
    private int[] modeList = {
            R.string.sport_mode_en,
            R.string.super_sport_mode_en,
            R.string.race_mode_en,
            R.string.drag_mode_en,
            R.string.smart_mode_en,
            R.string.valet_mode_en,
            R.string.slip_mode_en,
            R.string.econ_mode_en,
            R.string.no_mode_en,
    };

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);

        if (typedArray != null) {
            typedArray.recycle();
        }
        initPath();
    }


    // 初始化
    private void initPath() {
        matrix = new Matrix();
        point = new Point();
        centerList = new ArrayList<Point>();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(Color.WHITE);

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        circlePaint.setColor(Color.RED);

        circleLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circleLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        circleLinePaint.setColor(Color.RED);


        // 提供的圆圈宽高定义
        textRect = new Rect();
        modePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        modePaint.setColor(Color.WHITE);
        modePaint.setTextSize(sp2px(13));
        // Default size before measurement; both values use the same width helper, so the circle
        // starts square.
        mWidth = ScreenUtils.getViewWidth(345);
        mHeight = ScreenUtils.getViewWidth(345);

    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Moves the origin to the view center, the same frame onTouchEvent builds by subtracting
        // half the width and height from the tap.
        canvas.translate(mWidth / 2, mHeight / 2);
        canvas.save();
        canvas.rotate(-30);

        // Equals 0.76 × mWidth; for mWidth 1000 this is 760, so labels and touch centers lie on a
        // ring of radius 380.
        smallradius = mWidth - (mWidth - mWidth * 0.88f) * 2;
        centerList.clear();
        // Touch targets: nine points on the ring, then the center
        for (int i = 0; i < 9; i++) {
            // Slots are 40 degrees apart, so nine of them cover 360 degrees; because y points
            // down, increasing i runs clockwise from the right-hand side.
            pointX = (float) (0 + smallradius / 2 * Math.cos(Math.toRadians(i * 40)));
            pointY = (float) (0 + smallradius / 2 * Math.sin(Math.toRadians(i * 40)));
            centerList.add(new Point((int) pointX, (int) pointY));
        }
        centerList.add(new Point(0, 0));

        canvas.restore();
        for (int i = 0; i < 9; i++) {
            // Slots 0–6 show modeList[2..8] and slots 7–8 wrap around to modeList[0..1], so slot
            // 0, for example, shows the third entry.
            int modeIndex = 0;
            if (i < 7) {
                modeIndex = i + 2;
            } else {
                modeIndex = i - 7;
            }
            accmode = mContext.getString(modeList[modeIndex]);
            // Per-label angular offsets so the text sits centered on its slot
            if (accmode.equals("ESP") || accmode.equals("Sport+")) {

                pointX = (float) (0 + smallradius / 2 * Math.cos(Math.toRadians(i * 40 - 13)));
                pointY = (float) (0 + smallradius / 2 * Math.sin(Math.toRadians(i * 40 - 15)));
            } else if (accmode.equals("Race") || accmode.equals("Drag")) {
                pointX = (float) (0 + smallradius / 2 * Math.cos(Math.toRadians(i * 40 - 16)));
                pointY = (float) (0 + smallradius / 2 * Math.sin(Math.toRadians(i * 40 - 13)));
            } else if (accmode.equals("Econ")) {
                pointX = (float) (0 + smallradius / 2 * Math.cos(Math.toRadians(i * 40 - 12)));
                pointY = (float) (0 + smallradius / 2 * Math.sin(Math.toRadians(i * 40 - 14)));
            } else {
                pointX = (float) (0 + smallradius / 2 * Math.cos(Math.toRadians(i * 40 - 15)));
                pointY = (float) (0 + smallradius / 2 * Math.sin(Math.toRadians(i * 40 - 10)));
            }

            modePaint.getTextBounds(accmode, 0, accmode.length(), textRect);
            // drawText positions text by its baseline, so adding half the text height roughly
            // centers it vertically on the point, and subtracting half the width centers it
            // horizontally.
            canvas.drawText(accmode, pointX - textRect.width() / 2, pointY + textRect.height() / 2, modePaint);
        }

    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Only the bitmap's dimensions are used here, stored in mLineWidth and mLineHeight.
        imgLineBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.icon_white_lock);
        if (widthMode == MeasureSpec.EXACTLY) {
            mWidth = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            // AT_MOST takes the 345-based width, capped by the limit; with UNSPECIFIED the last
            // width is kept. Height changes only for EXACTLY, so the view can be non-square.
            mWidth = Math.min(ScreenUtils.getViewWidth(345), widthSize);
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            mHeight = heightSize;
        }
        mLineWidth = imgLineBitmap.getWidth();
        mLineHeight = imgLineBitmap.getHeight();

        setMeasuredDimension(mWidth, mHeight);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 反转相对于view的中心位置
        float trX = event.getX() - (mWidth / 2);
        float trY = event.getY() - (mHeight / 2);
        // Hit radius is 0.125 × mWidth; for mWidth 1000 a tap within 125 px of a center counts.
        // Neighboring ring centers are then about 2 × 380 × sin 20° ≈ 260 px apart, and the ring
        // lies 380 px from the center, so hit areas do not overlap.
        float r = (mWidth - mWidth * 0.75f) / 2.0f;
        // Every event, including moves, is checked. Once click sets mLastClickTime, the 400 ms
        // test fails for the remaining centers, so one event fires at most one slot.
        for (int i = 0; i < centerList.size(); i++) {
            Point point = centerList.get(i);
            float d = (float) Math.sqrt((trX - point.x) * (trX - point.x) + (trY - point.y) * (trY - point.y));
            // Taps are ignored until setEnableCircleImage(true) has been called.
            if (enable && d < r &&
                    (System.currentTimeMillis() - mLastClickTime > 400)) {
                click(i);
            }
        }
        return true;

    }

    private void click(int i) {
        mLastClickTime = System.currentTimeMillis();
        // When the lock value is 1, only the center (index 9) reaches the listener; otherwise any
        // matched slot does.
        if (UserConfig.getLock() == 1) {
            if (i == 9) {
                iCircleImageView.onTouchMove(i);
            }
        } else {
            iCircleImageView.onTouchMove(i);
        }
    }

    public interface ICircleImageView {
        public void onTouchMove(int position);
    }

    public void setOnTouchMove(ICircleImageView circleImageView) {
        iCircleImageView = circleImageView;
    }

    public void setEnableCircleImage(boolean enable) {

        this.enable = enable;
        // enable is read only in onTouchEvent; drawing does not depend on it.
        invalidate();
    }

    public void setModeList(int[] modeList) {

    }

    // 将dp转化为px
    protected final int dp2px(int dp) {
        // The result is truncated toward zero, so 1.5 px becomes 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    // 将sp转化为px
    protected final int sp2px(int sp) {
        // Unlike dp, sp also follows the user's font-size setting, so the 13 sp label size set in
        // initPath scales with it.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getResources().getDisplayMetrics());
    }
}
