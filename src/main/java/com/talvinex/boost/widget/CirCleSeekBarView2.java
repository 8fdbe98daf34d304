/*
 * Draws a circular fine-tuning dial. The dial is a 270° track from the lower left round to the
 * lower right, with ten selectable dots, the level number and a mode label, or a mode picture
 * instead for some modes or when locked. Callers push state in through setState and setBleState,
 * which pick the palette, the picture resource and whether STATE shows the slider (1) or the
 * picture (2). onDraw branches on STATE and on UserConfig's lock flag each frame. Touches pick a
 * dot by distance to centres saved during the last slider draw, or register a tap on the lock
 * picture, and the finished gesture goes to OnCirCleSeekBarView.
 */
package com.talvinex.boost.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.talvinex.boost.R;
import com.talvinex.boost.config.DealWithMsg;
import com.talvinex.boost.config.UserConfig;

import java.util.ArrayList;
import java.util.List;

import helper.DeviceNameHelper;

/**
 * All drawing and selection state lives in fields shared between onDraw, onTouchEvent and the
 * public setters, so a setter only takes visible effect through the invalidate or requestLayout it
 * issues.
 */
public class CirCleSeekBarView2 extends View {

    private Context mContext;

    private Paint mArcPaint;
    private Paint mCirclePaint;
    private Paint mCirclePaint_1, mCirclePaint_2;


    private Bitmap mBitmap;

    private RectF mRectF;

    private Rect mRect_1;
    private Rect mRect_2;

    private int mWidth;
    private int mHeight;

    private int mCirCleRadius;
    private List<Point> mCenterList;

    /**
     * Arc stroke width, half of which is also part of the arc inset in onMeasure; the initializer
     * runs after super(), so getResources() already works here.
     */
    private int mPaintWidth = dp2px(5);


    /**
     * mColor_1 marks reached dots, the progress arc and the label, mColor_2 the track and
     * unreached dots, mColor_3 the first number paint and mColor_4 the number once the level
     * passes 6.
     */
    private int mColor_1, mColor_2, mColor_3, mColor_4, mColor_5;

    /**
     * Index of the selected dot, 0 to 9 when set by touch; it drives how many dots are lit, the
     * progress sweep of FLAG*30 degrees and the number drawn.
     */
    private int FLAG;

    private String mode;

    private int modeImg;

    /**
     * 1 shows the slider and 2 shows the mode picture; only setState changes it after
     * construction.
     */
    private int STATE;


    /**
     * Hit radius around the view centre for tapping the lock picture, set in the locked branch of
     * drawBitmap; while it is 0 no tap can count.
     */
    private float mLockWidth;

    /**
     * Passed to the listener as its second argument: 1 after a tap on the lock picture, back to 0
     * whenever a dot is picked.
     */
    private int mLockState;

    /**
     * While false, touches neither move the selection nor reach the listener.
     */
    private boolean BLE_STATE;

    public CirCleSeekBarView2(Context context) {

        this(context, null);

    }

    public CirCleSeekBarView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public CirCleSeekBarView2(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        BLE_STATE = false;
        // The starting level is the current mode id from UserConfig; setState later replaces it
        // with the fine-tuning value for that mode.
        FLAG = UserConfig.getNowAccMode();
        mLockWidth = 0;
        mode = "Valet";
        mLockState = 0;
        modeImg = R.mipmap.t_girdview_normal;

        STATE = 1;
        mContext = context;
        init();
    }

    /**
     * Sets up the connected palette and the paints: mCirclePaint_1 draws the big level number in
     * the asset font and mCirclePaint_2 the label and bitmaps. Colours are copied into the paints
     * at draw time, so the setters only need to change the colour fields.
     */
    private void init() {
        mColor_1 = mContext.getResources().getColor(R.color.color_3);
        mColor_2 = mContext.getResources().getColor(R.color.white_l);
        mColor_3 = mContext.getResources().getColor(R.color.color_2);
        mColor_4 = Color.RED;
        mColor_5 = mContext.getResources().getColor(R.color.color_11);

        mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(mPaintWidth);
        mArcPaint.setColor(mColor_2);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mRectF = new RectF();

        mRect_1 = new Rect();
        mRect_2 = new Rect();

        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(mColor_1);
        mCirclePaint.setStrokeWidth(dp2px(4));

        mCirclePaint_1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint_1.setStyle(Paint.Style.STROKE);
        mCirclePaint_1.setColor(mColor_3);
        mCirclePaint_1.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/Orbitron-Bold.ttf"));
        mCirclePaint_1.setTextSize(dp2px(55));
        mCirclePaint_1.setStrokeWidth(dp2px(2));

        mCirclePaint_2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint_2.setStyle(Paint.Style.STROKE);
        mCirclePaint_2.setColor(mColor_3);
        mCirclePaint_2.setTextSize(dp2px(20));
        mCirclePaint_2.setStrokeWidth(dp2px(2));

        mCenterList = new ArrayList<>();
    }

    /**
     * drawBitmap, reached from onDraw, builds a Matrix and a scaled Bitmap on every frame, which
     * is what this lint suppression covers.
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The slider can itself fall back to the picture when locked, while STATE 2 draws only the
        // picture.
        if (STATE == 1) {
            drawSeekbar(canvas);
        } else if (STATE == 2) {
            drawBitmap(canvas);
        }
        drawCircle(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Sizes come straight from the specs whatever their mode, so wrap_content takes all the
        // space the parent offers.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(mWidth, mHeight);

        // Worked example at density 1, width 300px: 5/2 is 2 in integer division, so the box spans
        // 32 to 268 and the arc radius is 118, equal to the dot radius mWidth/2 - 32dp, so the
        // dots sit on the track.
        mRectF.set(mPaintWidth / 2 + dp2px(30),
                mPaintWidth / 2 + dp2px(30),
                mWidth - mPaintWidth / 2 - dp2px(30),
                mHeight - mPaintWidth / 2 - dp2px(30));

        // The picture is decoded here and not in the setters, so a new modeImg only shows after
        // requestLayout runs another measure pass.
        mBitmap = BitmapFactory.decodeResource(mContext.getResources(), modeImg);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float _x = event.getX();
        float _y = event.getY();

        // Every event of the gesture, moves included, re-tests the dots, so dragging along the
        // track moves the selection and redraws at once.
        if (UserConfig.getLock() == 0) {
            float touchRadius = dp2px(20);

            for (int i = 0; i < mCenterList.size(); i++) {

                Point mPoint = mCenterList.get(i);
                int x_0 = mPoint.x;
                int y_0 = mPoint.y;
                // A hit needs this distance under 20dp; the centres lie on radius mWidth/2 - 34dp,
                // 2dp inside the drawn dots, and exist only once drawSeekbar has run.
                float d_1 = (float) Math.sqrt((_x - x_0) * (_x - x_0) + (_y - y_0) * (_y - y_0));

                // The loop does not stop on a hit, so if two centres were in range the higher
                // index would win.
                if (d_1 < touchRadius && BLE_STATE && UserConfig.getLock() == 0) {
                    FLAG = i;
                    mLockState = 0;
                    invalidate();
                }
            }
        } else {
            // Locked: a touch within mLockWidth of the centre counts as a tap on the lock picture,
            // and mLockState stays 1 until a dot is picked again.
            float d_lock = (float) Math.sqrt((_x - mWidth / 2) * (_x - mWidth / 2) + (_y - mHeight / 2) * (_y - mHeight / 2));
            if (d_lock < mLockWidth) {
                mLockState = 1;
            }
        }
        // Only the end of the gesture reaches the listener, with the last index and lock flag; a
        // listener has to be set before any gesture ends while BLE_STATE is true.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (BLE_STATE) {
                cirCleSeekBarView.onSlide(FLAG, mLockState);
            }
        }
        // Consuming every event keeps the MOVE and UP events of the gesture coming to this view.
        return true;
    }


    /**
     * The cast truncates: 5dp at density 2.75 is 13.75, giving 13px.
     */
    protected final int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    private void drawCircle(Canvas canvas) {
    }


    /**
     * Draws the track, progress and dots, then the number and label, or the picture when locked;
     * it also rebuilds mCenterList for onTouchEvent.
     */
    private void drawSeekbar(Canvas canvas) {

        mArcPaint.setColor(mColor_2);
        // Android angles run clockwise from 3 o'clock, so 135° is lower left and a 270° sweep ends
        // at lower right, leaving the gap at the bottom.
        canvas.drawArc(mRectF, 135, 270, false, mArcPaint);

        mCenterList.clear();

        // Ten points 30° apart span the whole track, from i = 0 at 135° to i = 9 at 405°, which is
        // 45°; y also uses mWidth for the radius, keeping the points on a circle.
        for (int i = 0; i < 10; i++) {
            // At density 1 and 300px width the radius is 150 - 34 = 116, so i = 0 gives x ≈ 150 -
            // 82 = 68 and y ≈ centre + 82.
            float x_1 = (float) ((mWidth / 2) + (mWidth / 2 - dp2px(34)) * Math.cos(Math.toRadians(135 + 30 * i)));
            float y_1 = (float) ((mHeight / 2) + (mWidth / 2 - dp2px(34)) * Math.sin(Math.toRadians(135 + 30 * i)));
            mCenterList.add(new Point((int) x_1, (int) y_1));
        }

        for (int i = 0; i < 10; i++) {

            float x = (float) ((mWidth / 2) + (mWidth / 2 - dp2px(32)) * Math.cos(Math.toRadians(135 + 30 * i)));
            float y = (float) ((mHeight / 2) + (mWidth / 2 - dp2px(32)) * Math.sin(Math.toRadians(135 + 30 * i)));

            // The selected dot is included, so FLAG 3 lights four dots.
            if (i <= FLAG) {
                mCirclePaint.setColor(mColor_1);
            } else {
                mCirclePaint.setColor(mColor_2);
            }

            // Level 0 draws no progress arc, and level 9 fills the full 270°.
            if (FLAG != 0) {
                mArcPaint.setColor(mColor_1);
                canvas.drawArc(mRectF, 135, FLAG * 30, false, mArcPaint);
            }
            canvas.drawCircle(x, y, dp2px(8), mCirclePaint);
        }

        if (UserConfig.getLock() == 0) {

            // The divider runs through the centre between the label 35dp above and the number 40dp
            // below, inset 50dp plus half the stroke at each side.
            canvas.drawLine(mPaintWidth / 2 + dp2px(50), mHeight / 2, mWidth - mPaintWidth / 2 - dp2px(50), mHeight / 2, mCirclePaint_1);

            mCirclePaint_1.setStyle(Paint.Style.FILL);
            // Levels above 6 show the number in the warning colour, which is red while connected.
            if (FLAG > 6) {
                mCirclePaint_1.setColor(mColor_4);
            } else {
                mCirclePaint_1.setColor(mColor_2);
            }
            String text = "" + FLAG;
            mCirclePaint_1.getTextBounds(text, 0, text.length(), mRect_1);
            // The text is centred horizontally from its measured bounds.
            canvas.drawText(text, mWidth / 2 - mRect_1.width() / 2, mHeight / 2 + mRect_1.height() / 2 + dp2px(40), mCirclePaint_1);

            mCirclePaint_2.setStyle(Paint.Style.FILL);
            mCirclePaint_2.getTextBounds(mode, 0, mode.length(), mRect_2);
            mCirclePaint_2.setColor(mColor_1);
            canvas.drawText(mode, mWidth / 2 - mRect_2.width() / 2, mHeight / 2 + mRect_2.height() / 2 - dp2px(35), mCirclePaint_2);
        } else {
            drawBitmap(canvas);
        }
    }

    /**
     * Unlocked: the mode picture at half size above the centre and the label below. Locked: the
     * lock picture at 0.6 scale, centred, which also sets the tap radius.
     */
    private void drawBitmap(Canvas canvas) {

        if (UserConfig.getLock() == 0) {
            Matrix mat = new Matrix();
            mat.postScale(0.5f, 0.5f);
            Bitmap input = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), mat, true);

            // Its top sits 0.7 of its height above the centre, so 30% of it hangs below the centre
            // line.
            canvas.drawBitmap(input, mWidth / 2 - input.getWidth() / 2, mHeight / 2 - input.getHeight() * 0.7f, mCirclePaint_2);

            mCirclePaint_2.setStyle(Paint.Style.FILL);
            String str_mod = mode;

            // Bounds of the whole label, used to centre the one-word case in the last branch.
            mCirclePaint_2.getTextBounds(str_mod, 0, str_mod.length(), mRect_2);
            mCirclePaint_2.setColor(mColor_1);
            DeviceNameHelper.logMode(mode);
            // The two-word labels are drawn on two lines, 25dp and 50dp below centre. mode holds
            // each word in turn and gets the whole label back from str_mod afterwards.
            if (mode.startsWith("Original")) {
                mode = "Original";
                mCirclePaint_2.getTextBounds("Original", 0, "Original".length(), mRect_2);
                mCirclePaint_2.setColor(mColor_1);
                canvas.drawText(mode, mWidth / 2 - mRect_2.width() / 2, mHeight / 2 + mRect_2.height() / 2 + dp2px(25), mCirclePaint_2);
                mode = "Equipment";
                mCirclePaint_2.getTextBounds("Equipment", 0, "Equipment".length(), mRect_2);
                mCirclePaint_2.setColor(mColor_1);
                canvas.drawText(mode, mWidth / 2 - mRect_2.width() / 2, mHeight / 2 + mRect_2.height() / 2 + dp2px(50), mCirclePaint_2);
            }
            else if (mode.startsWith("Artificial")) {
                mode = "Artificial";
                mCirclePaint_2.getTextBounds("Artificial", 0, "Artificial".length(), mRect_2);
                mCirclePaint_2.setColor(mColor_1);
                canvas.drawText(mode, mWidth / 2 - mRect_2.width() / 2, mHeight / 2 + mRect_2.height() / 2 + dp2px(25), mCirclePaint_2);
                mode = "Intelligence";
                mCirclePaint_2.getTextBounds("Intelligence", 0, "Intelligence".length(), mRect_2);
                mCirclePaint_2.setColor(mColor_1);
                canvas.drawText(mode, mWidth / 2 - mRect_2.width() / 2, mHeight / 2 + mRect_2.height() / 2 + dp2px(50), mCirclePaint_2);
            }
            else {
                // A one-word label goes on the lower, 50dp line.
                canvas.drawText(mode, mWidth / 2 - mRect_2.width() / 2, mHeight / 2 + mRect_2.height() / 2 + dp2px(50), mCirclePaint_2);
            }
            mode = str_mod;
        } else {
            Matrix mat = new Matrix();
            mat.postScale(0.6f, 0.6f);
            Bitmap input = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), mat, true);
            // E.g. a 200px image scales to 120px, giving a 72px tap radius, a little wider than
            // its 60px drawn half-width.
            mLockWidth = input.getWidth() * 0.6f;
            canvas.drawBitmap(input, mWidth / 2 - input.getWidth() / 2, mHeight / 2 - input.getHeight() / 2, mCirclePaint_2);

        }

    }

    private String[] autoSplit(String content, Paint p, float width) {
        int length = content.length();
        float textWidth = p.measureText(content);
        if (textWidth <= width) {
            return new String[]{content};
        }

        int start = 0, end = 1, i = 0;
        int lines = (int) Math.ceil(textWidth / width); //计算行数
        String[] lineTexts = new String[lines];
        while (start < length) {
            if (p.measureText(content, start, end) > width) { //文本宽度超出给定宽度时
                lineTexts[i++] = (String) content.subSequence(start, end);
                start = end;
            }
            if (end == length) { //不足一行的文本
                lineTexts[i] = (String) content.subSequence(start, end);
                break;
            }
            end += 1;
        }
        return lineTexts;
    }


    /**
     * state is the selected dot index; mLockState is 1 when the lock picture was tapped.
     */
    public interface OnCirCleSeekBarView {
        void onSlide(int state, int mLockState);
    }

    public OnCirCleSeekBarView cirCleSeekBarView;

    public void setOnCirCleSeekBarView(OnCirCleSeekBarView o) {
        this.cirCleSeekBarView = o;
    }

    /**
     * Connected: normal palette, with the mode picture for modes 0, 4 and 5 when unlocked, or the
     * lock picture when locked. Disconnected: every drawing colour becomes color_1 and the picture
     * the lock icon. An unlocked mode outside 0, 4 and 5 leaves modeImg as it was.
     */
    public void setBleState(boolean state) {
        BLE_STATE = state;
        Log.d("====>", "============>" + state + "///" + UserConfig.getNowAccMode());
        if (BLE_STATE) {
            mColor_1 = mContext.getResources().getColor(R.color.color_3);
            mColor_2 = mContext.getResources().getColor(R.color.white_l);
            mColor_3 = mContext.getResources().getColor(R.color.color_2);
            mColor_4 = Color.RED;

            if (UserConfig.getLock() == 0) {
                if (UserConfig.getNowAccMode() == 0) {
                    modeImg = R.mipmap.w_girdview_normal;
                } else if (UserConfig.getNowAccMode() == 4) {
                    modeImg = R.mipmap.w_girdview_drag;
                } else if (UserConfig.getNowAccMode() == 5) {
                    modeImg = R.mipmap.w_girdview_econ;
                }
            } else if (UserConfig.getLock() == 1) {
                modeImg = R.mipmap.icon_white_lock;
            }

        } else {
            mColor_1 = mContext.getResources().getColor(R.color.color_1);
            mColor_2 = mContext.getResources().getColor(R.color.color_1);
            mColor_3 = mContext.getResources().getColor(R.color.color_1);
            mColor_4 = mContext.getResources().getColor(R.color.color_1);
            mColor_5 = mContext.getResources().getColor(R.color.color_11);
            if (UserConfig.getLock() == 0) {

                if (UserConfig.getNowAccMode() == 0) {
                    modeImg = R.mipmap.icon_white_lock;
                } else if (UserConfig.getNowAccMode() == 4) {
                    modeImg = R.mipmap.icon_white_lock;
                } else if (UserConfig.getNowAccMode() == 5) {
                    modeImg = R.mipmap.icon_white_lock;
                }
            } else {
                modeImg = R.mipmap.icon_white_lock;
            }

        }

        // requestLayout makes onMeasure decode the new picture; invalidate redraws with the new
        // colours.
        requestLayout();
        invalidate();
    }

    /**
     * mode is a string resource id for the label and modId the mode id; modes 0, 4 and 5 switch to
     * the picture view. The level comes from DealWithMsg for the current mode in UserConfig, not
     * from modId.
     */
    public void setState(int mode, int modId) {
        FLAG=DealWithMsg.getInstance().getFineTuning(UserConfig.getNowAccMode());
        this.mode = mContext.getResources().getString(mode);
        if (modId == 0 || modId == 4 || modId == 5) {
            STATE = 2;
            if (UserConfig.getLock() == 0) {
                if (modId == 0) {
                    modeImg = R.mipmap.w_girdview_normal;
                } else if (modId == 4) {
                    modeImg = R.mipmap.w_girdview_drag;
                } else if (modId == 5) {
                    modeImg = R.mipmap.w_girdview_econ;
                }
            } else {
                modeImg = R.mipmap.icon_white_lock;
            }

            requestLayout();
        } else {
            STATE = 1;
            // The unlocked slider draws no picture, so only the locked case needs a new one
            // loaded.
            if (UserConfig.getLock() == 1) {
                modeImg = R.mipmap.icon_white_lock;
                requestLayout();
            }

        }
        // The connected palette comes back on every call, so calling this after setBleState(false)
        // undoes the greyed colours unless setBleState is called again afterwards.
        mColor_1 = mContext.getResources().getColor(R.color.color_3);
        mColor_2 = mContext.getResources().getColor(R.color.white_l);
        mColor_3 = mContext.getResources().getColor(R.color.color_2);
        mColor_4 = Color.RED;
        mColor_5 = mContext.getResources().getColor(R.color.color_11);

        invalidate();

    }
}
