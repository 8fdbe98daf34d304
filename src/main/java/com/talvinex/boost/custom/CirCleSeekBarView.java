/*
 * Draws a round control: a 270-degree track with ten dots where a touch picks a level (FLAG). In
 * picture state, or when UserConfig reports a lock, it draws a scaled image with the mode name
 * instead. setState and setBleState set the level, mode text, image resource and colours, then
 * request layout and redraw. The image resource is decoded only in onMeasure, so a new image shows
 * only after a layout pass. drawSeekbar stores the dots' hit points in mCenterList for
 * onTouchEvent, and when a gesture ends with BLE_STATE true the listener gets the level and
 * whether the lock icon was touched.
 */
package com.talvinex.boost.custom;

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

public class CirCleSeekBarView extends View {
    //进度条的宽度
    private int mPaintWidth = dp2px(5);
    //弧形的宽度
    private int mArcWidth;
    //弧形的高度
    private int mArcHeight;
    //圆的半径
    private int mCirCleRadius;
    //显示进度条的画笔
    private Paint mArcPaint;
    //显示进度条点的画笔
    private Paint mCirclePaint;
    /***显示中心圆的画笔**/
    private Paint mCirclePaint_1;
    /**
     * Paint for the 20dp mode name and the outer ring; the faces switch it to FILL for text and
     * drawCircle sets it back to STROKE.
     */
    private Paint mCirclePaint_2;
    /**圆弧的外切矩形**/
    private RectF mRectF;
    /**
     * Size from the last onMeasure; every drawing and hit test centres on (mWidth / 2, mHeight /
     * 2).
     */
    private int mWidth;
    private int mHeight;
    /**中心圆的属性**/
    private Rect mRect_1;
    /**
     * Bounds of the mode text, measured before drawing so the text can be centred horizontally.
     */
    private Rect mRect_2;
    /**
     * mColor_1 fills chosen dots, the progress arc and the mode name; mColor_2 is the track,
     * unchosen dots and level numbers up to 6; mColor_3 the outer ring; mColor_4 level numbers
     * above 6; mColor_5 the inner ring.
     */
    private int mColor_1, mColor_2, mColor_3, mColor_4,mColor_5;
    //全局flag
    private int FLAG = UserConfig.getNowAccMode();
    //中心圆的字段
    private String mode = "Valet";
    /**
     * Drawable resource that onMeasure decodes into mBitmap.
     */
    private int modeImg = R.mipmap.d_girdview_race;

    private Context mContext;
    /**
     * Hit points of the ten dots from the last drawSeekbar call, indexed like FLAG.
     */
    private List<Point> mCenterList;
    /**
     * onDraw uses it to choose the face; setState sets 2 for modes 0, 4 and 5 and 1 otherwise.
     */
    private int STATE = 1;// 1:seek，2：picture
    /**
     * Must be true for a touch to change FLAG or reach the listener; setBleState also picks active
     * or greyed colours from it.
     */
    private boolean BLE_STATE = false;
    private Bitmap mBitmap;
    /**
     * Touch radius around the centre for the lock icon; it stays 0 until a locked image is drawn,
     * so no touch hits it before then.
     */
    private float mLockWidth = 0;
    /**
     * Set to 1 once the current gesture touches the lock icon, and sent as the second onSlide
     * argument.
     */
    private int mLockState = 0;

    /**
     * Each constructor ends in the three-argument one, which calls init.
     */
    public CirCleSeekBarView(Context context) {
        this(context, null);
    }

    public CirCleSeekBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirCleSeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Reads the colours and builds the four paints once, so drawing only changes colour and style
     * on these shared paints.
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
        //定义的圆弧的形状和大小的界限
        mRectF = new RectF();
        mRect_1 = new Rect();
        mRect_2 = new Rect();
        //显示圆点的画笔
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(mColor_1);
        mCirclePaint.setStrokeWidth(dp2px(4));
        //中心圆
        mCirclePaint_1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint_1.setStyle(Paint.Style.STROKE);
        mCirclePaint_1.setColor(mColor_3);
        // The typeface comes from the app's assets and is used for the large level number.
        Typeface font = Typeface.createFromAsset(mContext.getAssets(), "font/Orbitron-Bold.ttf");
        mCirclePaint_1.setTypeface(font);
        mCirclePaint_1.setTextSize(dp2px(55));
        mCirclePaint_1.setStrokeWidth(dp2px(2));

        mCirclePaint_2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint_2.setStyle(Paint.Style.STROKE);
        mCirclePaint_2.setColor(mColor_3);
        mCirclePaint_2.setTextSize(dp2px(20));
        mCirclePaint_2.setStrokeWidth(dp2px(2));

        mCenterList = new ArrayList<>();
    }

    //dp 和 px 转换的方法
    protected final int dp2px(int dp) {
        // The result is truncated; for example 5dp at density 2.75 is 13.75px and becomes 13.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * The chosen face is drawn first and the two rings last, on top; drawCircle also sets both
     * text paints back to STROKE after the faces switched them to FILL.
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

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
        // Takes the offered sizes whatever the measure mode, so wrap_content fills all the space
        // the parent allows.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(mWidth, mHeight );
        // The arc box is inset 30dp plus half the stroke so the stroke stays inside the view; on a
        // 300px view at density 1 it spans 32 to 268, a radius of 118px.
        mRectF.set(mPaintWidth / 2 + dp2px(30), mPaintWidth / 2 + dp2px(30), mWidth - mPaintWidth / 2 - dp2px(30), mHeight - mPaintWidth / 2  - dp2px(30));

        // Decoded here, so each requestLayout after modeImg changes loads the new image;
        // drawBitmap needs mBitmap, which exists only after a measure.
        mBitmap = BitmapFactory.decodeResource(mContext.getResources(), modeImg);
    }

    //创建小圆
    private void drawSeekbar(Canvas canvas) {
        // Resets the arc paint to the track colour, because the progress arc below leaves it in
        // mColor_1.
        mArcPaint.setColor(mColor_2);
        //绘制外边的大圆弧
        canvas.drawArc(mRectF, 135, 270, false, mArcPaint);

        // Cleared on every draw so the list holds exactly the ten points for the current size.
        mCenterList.clear();
        //计算10个小圆点的圆心（每隔30度一个），用于触摸判断
        for (int i = 0;i <10; i++) {
            // Dot i sits at 135 + 30i degrees, clockwise from the positive x axis since y grows
            // downward: dot 0 is lower left and dot 9 at 405, that is 45, lower right, so the dots
            // span the 270-degree arc; both x and y use a radius taken from the width.
            float x = (float) ((mWidth / 2) + (mWidth / 2 - dp2px(34)) * (Math.cos(Math.toRadians(i * 30 + 135))));
            float y = (float) ((mHeight / 2) + (mWidth / 2 - dp2px(34)) * (Math.sin(Math.toRadians(i * 30 + 135))));
            mCenterList.add(new Point((int) x, (int) y));
        }

        for (int i = 0; i < 10; i++) {
            //小圆点的圆心
            float x = (float) ((mWidth / 2) + (mWidth / 2 - dp2px(32)) * (Math.cos(Math.toRadians(i * 30 + 135))));
            // Drawn 2dp further out than the hit points: at 300px and density 1 the drawn radius
            // is 118px, on the arc's stroke centre, while hit points use 116px.
            float y = (float) ((mHeight / 2) + (mWidth / 2 - dp2px(32)) * (Math.sin(Math.toRadians(i * 30 + 135))));
            // Dots up to and including FLAG are filled, so FLAG 0 fills only the first dot.
            if (i <= FLAG) {
                mCirclePaint.setColor(mColor_1);
            } else {
                mCirclePaint.setColor(mColor_2);
            }

            //画出滑动条的大小，和小球未滑动之前的点
            if (FLAG != 0) {
                // The progress arc sweeps 30 degrees per level from the start, so FLAG 3 ends at
                // 225 degrees on dot 3; FLAG 0 draws no arc.
                mArcPaint.setColor(mColor_1);
                //滑动之后的bar
                canvas.drawArc(mRectF, 135, FLAG * 30, false, mArcPaint);
            }
            //画小圆点
            canvas.drawCircle(x, y, dp2px(8), mCirclePaint);

        }

//        画横向的横线
        if(UserConfig.getLock() == 0) {
            // The line takes mCirclePaint_1's current colour, which after the first frame is the
            // mColor_5 left by drawCircle.
            canvas.drawLine(mPaintWidth / 2 + dp2px(50), mHeight / 2, mWidth - mPaintWidth / 2 - dp2px(50), mHeight / 2, mCirclePaint_1);
            // FILL gives solid text; drawCircle switches back to STROKE for the rings.
            mCirclePaint_1.setStyle(Paint.Style.FILL);
            //画出滚动到对应点的大小字段
            if (FLAG > 6) {
                // Levels 7 to 9 are shown in mColor_4.
                mCirclePaint_1.setColor(mColor_4);
            } else {
                mCirclePaint_1.setColor(mColor_2);
            }
            String txt = FLAG + "";

            mCirclePaint_1.getTextBounds(txt, 0, txt.length(), mRect_1);
            // x centres the text on its measured width; y puts the baseline half the text height
            // below the centre plus 40dp, so the number sits below the line.
            canvas.drawText(txt, mWidth / 2 - mRect_1.width() / 2, mHeight / 2 + mRect_1.height() / 2 + dp2px(40), mCirclePaint_1);
            mCirclePaint_2.setStyle(Paint.Style.FILL);
            //画出滚动到对应点的字段
            mCirclePaint_2.getTextBounds(mode, 0, mode.length(), mRect_2);
            mCirclePaint_2.setColor(mColor_1);
            // The mode name sits 35dp above the centre line, opposite the number.
            canvas.drawText(mode, mWidth / 2 - mRect_2.width() / 2, mHeight / 2 + mRect_2.height() / 2 - dp2px(35), mCirclePaint_2);

        }else{
            // With the lock set, drawBitmap draws the lock image in place of the centre text.
            drawBitmap(canvas);
        }

    }

    /**
     * Grows end one character at a time from start; when the slice gets wider than width it is
     * stored, including that last character, and the next line begins after it. The array size is
     * ceil(textWidth / width), e.g. text 250px wide with width 100 gives 3.
     */
    private String[] autoSplit(String content, Paint p, float width) {
        int length = content.length();
        float textWidth = p.measureText(content);
        if (textWidth <= width) {
            return new String[]{content};
        }

        int start = 0, end = 1, i = 0;
        int lines = (int) Math.ceil(textWidth / width);
        String[] lineTexts = new String[lines];
        while (start < length) {
            if (p.measureText(content, start, end) > width) {
                lineTexts[i++] = (String) content.subSequence(start, end);
                start = end;
            }
            if (end == length) {
                lineTexts[i] = (String) content.subSequence(start, end);
                break;
            }
            end += 1;
        }
        return lineTexts;
    }

    private void drawCircle(Canvas canvas) {
        //中间的空心大圆
        mCirclePaint_1.setStyle(Paint.Style.STROKE);
        mCirclePaint_1.setColor(mColor_5);
        // This ring, 22dp in from the edge, lies between the track (about 32dp in) and the outer
        // ring drawn 6dp in.
        canvas.drawCircle(mWidth / 2, mHeight / 2, mWidth / 2 - dp2px(22), mCirclePaint_1);

        //中间的空心小圆
        mCirclePaint_2.setStyle(Paint.Style.STROKE);
        mCirclePaint_2.setColor(mColor_3);
        canvas.drawCircle(mWidth / 2, mHeight / 2, mWidth / 2 - dp2px(6), mCirclePaint_2);

    }

    private void drawBitmap(Canvas canvas) {
        if (UserConfig.getLock() == 0) {
            // A half-size copy is built on each draw; its top is placed 0.7 of its height above
            // the centre, so the image sits mostly above the text drawn below it.
            Matrix matrix = new Matrix();
            matrix.postScale(0.5f, 0.5f);

            Bitmap bm = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
            canvas.drawBitmap(bm, mWidth / 2 - bm.getWidth() / 2, mHeight / 2 - bm.getHeight()* 0.7f, mCirclePaint_2);
            mCirclePaint_2.setStyle(Paint.Style.FILL);
            mCirclePaint_2.getTextBounds(mode, 0, mode.length(), mRect_2);
            mCirclePaint_2.setColor(mColor_1);
            DeviceNameHelper.log("drawBitmap:  " + mode);
            // Two-word mode names are drawn on two lines, at +25dp and +50dp. mode holds each word
            // in turn and gets the whole name back afterwards, so later draws split it again.
            String str_mod = mode;
            if (mode.startsWith("Original")) {
                mode = "Original";
                mCirclePaint_2.getTextBounds(mode, 0, mode.length(), mRect_2);
                mCirclePaint_2.setColor(mColor_1);
                canvas.drawText(mode, mWidth / 2 - mRect_2.width() / 2, mHeight / 2 + mRect_2.height() / 2 + dp2px(25), mCirclePaint_2);
                mode = "Equipment";
                mCirclePaint_2.getTextBounds(mode, 0, mode.length(), mRect_2);
                mCirclePaint_2.setColor(mColor_1);
                canvas.drawText(mode, mWidth / 2 - mRect_2.width() / 2, mHeight / 2 + mRect_2.height() / 2 + dp2px(50), mCirclePaint_2);
            } else if (mode.startsWith("Artificial")) {
                mode = "Artificial";
                mCirclePaint_2.getTextBounds(mode, 0, mode.length(), mRect_2);
                mCirclePaint_2.setColor(mColor_1);
                canvas.drawText(mode, mWidth / 2 - mRect_2.width() / 2, mHeight / 2 + mRect_2.height() / 2 + dp2px(25), mCirclePaint_2);
                mode = "Intelligence";
                mCirclePaint_2.getTextBounds(mode, 0, mode.length(), mRect_2);
                mCirclePaint_2.setColor(mColor_1);
                canvas.drawText(mode, mWidth / 2 - mRect_2.width() / 2, mHeight / 2 + mRect_2.height() / 2 + dp2px(50), mCirclePaint_2);

            } else {
                // A single-word name reuses the bounds measured above and sits 50dp below the
                // centre, level with the second line of split names.
                canvas.drawText(mode, mWidth / 2 - mRect_2.width() / 2, mHeight / 2 + mRect_2.height() / 2 + dp2px(50), mCirclePaint_2);
            }
            mode = str_mod;

        } else {
            Matrix matrix = new Matrix();
            // The lock image is drawn at 0.6 scale and centred.
            matrix.postScale(0.6f, 0.6f);

            Bitmap bm = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
            // Touch radius is 0.6 of the scaled width: a 100px image becomes 60px wide and gives a
            // 36px radius.
            mLockWidth = bm.getWidth() * 0.6f;
            canvas.drawBitmap(bm, mWidth / 2 - bm.getWidth() / 2, mHeight / 2 - bm.getHeight() / 2, mCirclePaint_2);
        }

    }

    private void drawLockBitmap(Canvas canvas) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float tmpX = event.getX();
        float tmpY = event.getY();
        // Each gesture starts with no lock hit, so only a touch on the lock icon reports 1.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mLockState = 0;
        }

        // Unlocked: every event of the gesture, moves included, is checked, so dragging across
        // dots keeps moving the selection to the last dot touched.
        if (UserConfig.getLock() == 0) {
            // A touch counts within 20dp of a hit point; neighbouring dots on a 116px radius are
            // about 60px apart at density 1, so there at most one matches.
            float touchRadius = dp2px(20);
            for (int i = 0; i < mCenterList.size(); i++) {
                int centerX = mCenterList.get(i).x;
                int centerY = mCenterList.get(i).y;
                float distance = (float) Math.sqrt((tmpX - centerX) * (tmpX - centerX) + (tmpY - centerY) * (tmpY - centerY));
                if (distance < touchRadius) {
                    // Without BLE_STATE the touch is seen but FLAG is left as it was.
                    if (BLE_STATE) {
                        if (UserConfig.getLock() == 0) {
                            FLAG = i;
                            mLockState = 0;
                            invalidate();
                        }
                    }
                }
            }
        } else {
            // Locked: only a touch within mLockWidth of the centre counts, and mLockState then
            // stays 1 until the next ACTION_DOWN.
            float distance_1 = (float) Math.sqrt((tmpX - mWidth / 2) * (tmpX - mWidth / 2) + (tmpY - mHeight / 2) * (tmpY - mHeight / 2));
            if (distance_1 < mLockWidth) {
                mLockState = 1;
            }
        }
        //抬起时回调
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The listener is called without a null check, so one must be set before a gesture
            // ends while BLE_STATE is true; it gets FLAG even if the gesture changed nothing.
            if (BLE_STATE) {
                cirCleSeekBarView.onSlide(FLAG, mLockState);
            }
        }
        // Returning true for ACTION_DOWN keeps the rest of the gesture, including ACTION_UP,
        // coming to this view.
        return true;
    }

    /**
     * Receives the level and lock flag when a gesture ends.
     */
    public OnCirCleSeekBarView cirCleSeekBarView;

    public void setOnCirCleSeekBarView(OnCirCleSeekBarView cirCleSeekBarView) {
        this.cirCleSeekBarView = cirCleSeekBarView;
    }

    //布局状态监听
    public interface OnCirCleSeekBarView {
        /**
         * FLAG is the dot index 0 to 9; LOCK is 1 if the gesture touched the lock icon, else 0.
         */
        void onSlide(int FLAG, int LOCK);
    }

    /**
     * 传值
     **/
    public void setState(int speedmode, int mode1) {
        // The level is read from DealWithMsg for the current mode, replacing any touch selection.
        FLAG =  DealWithMsg.getInstance().getFineTuning(UserConfig.getNowAccMode());
        // speedmode is a string resource id, not text.
        this.mode = mContext.getResources().getString(speedmode);
        // Modes 0, 4 and 5 use the picture face; with the lock clear each of them loads
        // d_girdview_drag.
        if (mode1 == 0 || mode1 == 4 || mode1 == 5) {
            STATE = 2;
            if (UserConfig.getLock() == 0) {
                if (mode1 == 0) {
                    modeImg = R.mipmap.d_girdview_drag;
                } else if (mode1 == 4) {
                    modeImg = R.mipmap.d_girdview_drag;
                } else if (mode1 == 5) {
                    modeImg = R.mipmap.d_girdview_drag;
                }
            }else{
                modeImg = R.mipmap.icon_white_lock;
            }
            // requestLayout makes onMeasure decode the new image before the next draw.
            requestLayout();
        } else {
            // Other modes use the dial; only the lock case needs a new image and a layout pass.
            STATE = 1;
            if (UserConfig.getLock() == 1) {
                modeImg = R.mipmap.icon_white_lock;
                requestLayout();
            }
        }
        /**初始化颜色**/
        mColor_1 = mContext.getResources().getColor(R.color.color_3);
        mColor_2 = mContext.getResources().getColor(R.color.white_l);
        mColor_3 = mContext.getResources().getColor(R.color.color_2);
        mColor_4 = Color.RED;
        mColor_5 = mContext.getResources().getColor(R.color.color_11);
        // The colours above restore the active palette, so this call also undoes the grey set by
        // setBleState(false).
        invalidate();
    }

    /**
     * 设置布局状态
     **/
    public void setBleState(boolean state) {
        BLE_STATE = state;
        Log.d("====>", "============>" + state + "///" + UserConfig.getNowAccMode());
        // Connected: active colours, leaving mColor_5 as it was.
        if (BLE_STATE) {
            /**初始化颜色**/
            mColor_1 = mContext.getResources().getColor(R.color.color_3);
            mColor_2 = mContext.getResources().getColor(R.color.white_l);
            mColor_3 = mContext.getResources().getColor(R.color.color_2);
            mColor_4 = Color.RED;

            // Without the lock, modes 0, 4 and 5 load the drag image and other modes keep the
            // current modeImg; only lock value 1 loads the lock icon.
            if (UserConfig.getLock() == 0) {
                if (UserConfig.getNowAccMode() == 0) {
                    modeImg = R.mipmap.d_girdview_drag;
                } else if (UserConfig.getNowAccMode() == 4) {
                    modeImg = R.mipmap.d_girdview_drag;
                } else if (UserConfig.getNowAccMode() == 5) {
                    modeImg = R.mipmap.d_girdview_drag;
                }
            }else if(UserConfig.getLock() == 1 ){
                modeImg = R.mipmap.icon_white_lock;
            }
        } else {
            // Disconnected: every colour except mColor_5 becomes color_1, greying the dial, and
            // any nonzero lock value picks the lock icon.
            mColor_1 = mContext.getResources().getColor(R.color.color_1);
            mColor_2 = mContext.getResources().getColor(R.color.color_1);
            mColor_3 = mContext.getResources().getColor(R.color.color_1);
            mColor_4 = mContext.getResources().getColor(R.color.color_1);
            mColor_5 = mContext.getResources().getColor(R.color.color_11);

            if (UserConfig.getLock() == 0) {
                if (UserConfig.getNowAccMode() == 0) {
                    modeImg = R.mipmap.d_girdview_drag;
                } else if (UserConfig.getNowAccMode() == 4) {
                    modeImg = R.mipmap.d_girdview_drag;
                } else if (UserConfig.getNowAccMode() == 5) {
                    modeImg = R.mipmap.d_girdview_drag;
                }

            }else{
                modeImg = R.mipmap.icon_white_lock;
            }

        }

        // requestLayout reloads mBitmap from modeImg in onMeasure; invalidate repaints with the
        // new colours.
        requestLayout();
        invalidate();
    }
}
