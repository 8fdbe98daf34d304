/*
 * Draws a circular dial with a 270-degree track, ten selectable dots, a pointer image at the
 * selected dot, a mode picture, mode text and a large index number, or, in lock mode, a lock
 * picture that reports taps. setState and setBleState set the shared state (the selected index
 * FLAG, mode text, mode image id, colours), and onMeasure sizes the arc rectangle and decodes the
 * mode bitmap. onDraw picks drawSeekbar or drawBitmap by STATE. drawSeekbar refills mCenterList
 * with the dot centres that onTouchEvent hit-tests, so touches before the first draw match no dot.
 * Lift events go to the OnCirCleSeekBarView listener, which must be set before the first touch
 * ends.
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

public class CirCleSeekBarView extends View {

    private Context mContext;
    private int mWidth, mHeight;
    private Paint mArcPaint, mCirclePaint, mCirclePaint_1, mCirclePaint_2, mCirclePaint_3, mCirclePaint_4;
    private int mColor_1;
    private int mColor_2;
    private int mColor_3;
    private int mColor_4;
    private int mColor_5;
    private int modeTextColor;
    /**
     * Arc stroke width; field initialisers run after the View constructor, so getResources is
     * available here.
     */
    private int mPaintWidth = dp2px(10);
    private RectF mRectF;
    /**
     * The filled arc spans FLAG * 30 degrees and the pointer image is drawn at this index.
     */
    private int FLAG = UserConfig.getNowAccMode(); //起始点标志，0-9
    private Rect mRect_1, mRect_2;
    private String mode = "Normal";
    private int modeImg = R.mipmap.t_girdview_normal;
    private Matrix matrix;
    //存圆点中心位置的坐标
    private List<Point> mCenterList;
    //状态   1为刻度  2为图片
    private int STATE = 1;
    /**
     * Connection flag: touches change FLAG and onSlide is reported only while true, and
     * setBleState swaps the palette on it.
     */
    private boolean BLE_STATE = false;
    private Bitmap mBitmap, mBitmap0, mBitmap1;
    /**
     * Radius in pixels of the lock hit circle, refreshed on each draw as 0.6 of the scaled mode
     * bitmap width.
     */
    private float mLockWidth = 0;
    /**
     * 1 once a locked gesture has touched inside mLockWidth; reset on every ACTION_DOWN.
     */
    private int mLockState = 0;
    public OnCirCleSeekBarView cirCleSeekBarView;

    public CirCleSeekBarView(Context context) {
        this(context, null);
    }

    public CirCleSeekBarView(Context mContext, AttributeSet attrs) {
        this(mContext, attrs, 0);
    }

    public CirCleSeekBarView(Context mContext, AttributeSet attrs, int defStyleAttr
    ) {
        super(mContext, attrs, defStyleAttr);
        this.mContext = mContext;
        init();
    }

    /**
     * One pointer image per dial dot, indexed by the dot index 0 to 9 in setPointerImg.
     */
    private int[] pointerImg = {R.mipmap.icon_pointer0, R.mipmap.icon_pointer1, R.mipmap.icon_pointer2, R.mipmap.icon_pointer3,
            R.mipmap.icon_pointer4, R.mipmap.icon_pointer5, R.mipmap.icon_pointer6, R.mipmap.icon_pointer7,
            R.mipmap.icon_pointer8, R.mipmap.icon_pointer9};

    /**
     * 初始化方法
     */
    private void init() {
        // mColor_1 fills active dots and the filled arc, mColor_2 the empty track and inactive
        // dots, mColor_3 rings and lines, mColor_4 the big number.
        mColor_1 = mContext.getResources().getColor(R.color.color_3);
        mColor_2 = mContext.getResources().getColor(R.color.color_text9);
        mColor_3 = mContext.getResources().getColor(R.color.color_2);
        mColor_4 = Color.RED;
        mColor_5 = mContext.getResources().getColor(R.color.color_11);
        modeTextColor = mContext.getResources().getColor(R.color.white_l);
        mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(mPaintWidth);
        mArcPaint.setColor(mColor_2);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND); // 设置圆弧末端为圆形

        mRectF = new RectF();

        mRect_1 = new Rect();
        mRect_2 = new Rect();
        matrix = new Matrix();

        // Paint for the pointer bitmap only.
        mCirclePaint_4 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint_4.setColor(Color.RED);
        mCirclePaint_4.setStyle(Paint.Style.FILL);
        mCirclePaint_4.setAntiAlias(true);

        mCirclePaint_3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint_3.setStyle(Paint.Style.FILL);
        mCirclePaint_3.setColor(Color.RED);
        mCirclePaint_3.setStrokeWidth(dp2px(10));


        // Dot fill paint; its colour is reset per dot in drawSeekbar.
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(mColor_1);
        mCirclePaint.setStrokeWidth(dp2px(8));

//        圆形绘制时使用的第一个画笔
        mCirclePaint_1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint_1.setStyle(Paint.Style.STROKE);
        mCirclePaint_1.setColor(mColor_3);
        mCirclePaint_1.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/Orbitron-Bold.ttf"));
        mCirclePaint_1.setTextSize(dp2px(80));
        mCirclePaint_1.setStrokeWidth(dp2px(2));

//        圆形绘制时使用的第二个画笔
        mCirclePaint_2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint_2.setStyle(Paint.Style.STROKE);
        mCirclePaint_2.setColor(mColor_3);
        mCirclePaint_2.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/Orbitron-Bold.ttf"));
        mCirclePaint_2.setTextSize(dp2px(15));
        mCirclePaint_2.setStrokeWidth(dp2px(2));

        // 创建点坐标存放的集合
        mCenterList = new ArrayList<>();
    }

    /**
     * dp转换像素
     */
    protected final int dp2px(int dp) {
        // The int cast truncates: at density 2.75, 10dp gives 27.5 and returns 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public int getModeTextColor() {
        return modeTextColor;
    }

    public void setModeTextColor(int modeTextColor) {
        this.modeTextColor = modeTextColor;
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // STATE selects the dial or the centre-picture layout; setState sets it to 1.
        if (STATE == 1) drawSeekbar(canvas);
        else if (STATE == 2) drawBitmap(canvas);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Takes the spec sizes as given, whatever the measure mode, so the parent must supply real
        // bounds.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(mWidth, mHeight);

        // Insets the arc box by half the stroke so the stroke stays inside it, plus a 43dp margin;
        // at density 3 and 1000px width each side is inset 15 + 129 = 144px.
        mRectF.set(mPaintWidth / 2 + dp2px(43), mPaintWidth / 2 + dp2px(43),
                mWidth - mPaintWidth / 2 - dp2px(43), mHeight - mPaintWidth / 2 - dp2px(43));
        // The mode bitmap is decoded on every measure, so the requestLayout in setBleState reloads
        // the current modeImg.
        mBitmap = BitmapFactory.decodeResource(mContext.getResources(), modeImg);
        mBitmap0 = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.icon_0_img);
    }


    /**
     * 绘制点击点圆形
     *
     * @param canvas
     */
    private void drawCircle(Canvas canvas) {
        mCirclePaint_1.setStyle(Paint.Style.STROKE);
        mCirclePaint_1.setColor(mColor_5);
        // Two concentric rings whose radii come from the width only, 22dp and 6dp inside the edge.
        canvas.drawCircle(mWidth / 2, mHeight / 2, mWidth / 2 - dp2px(22), mCirclePaint_1);
        mCirclePaint_2.setStyle(Paint.Style.STROKE);
        mCirclePaint_2.setColor(mColor_3);
        canvas.drawCircle(mWidth / 2, mHeight / 2, mWidth / 2 - dp2px(6), mCirclePaint_2);

    }

    /**
     * 刻度
     */
    private void drawSeekbar(Canvas canvas) {

        mArcPaint.setColor(mColor_2);
        // Android angles run clockwise from 3 o'clock, so a start of 135 and sweep of 270 leave a
        // 90-degree gap at the bottom, ending at 45 degrees.
        canvas.drawArc(mRectF, 135, 270, false, mArcPaint);

        // Cleared first so the list always holds exactly ten centres after a draw.
        mCenterList.clear();
        // 计算刻度上圆点的中心坐标
        for (int i = 0; i < 10; i++) {
            // Dot i sits at 135 + 30i degrees: dot 0 at 135, dot 9 at 405 (45), matching the
            // 270-degree track; the width sets the radius on both axes.
            float x1 = (float) (mWidth / 2 + (mWidth / 2 - dp2px(45)) * Math.cos(Math.toRadians(135 + i * 30)));
            float y1 = (float) (mHeight / 2 + (mWidth / 2 - dp2px(45)) * Math.sin(Math.toRadians(135 + i * 30)));
            // 保存圆心坐标
            mCenterList.add(new Point((int) x1, (int) y1));
        }
        // 开始绘制刻度上的圆点
        for (int i = 0; i < 10; i++) {
            // Drawn dots sit 47dp in while the stored hit centres use 45dp; the 20dp touch radius
            // covers the 2dp gap.
            float x1 = (float) (mWidth / 2 + (mWidth / 2 - dp2px(47)) * Math.cos(Math.toRadians(135 + i * 30)));
            float y1 = (float) (mHeight / 2 + (mWidth / 2 - dp2px(47)) * Math.sin(Math.toRadians(135 + i * 30)));

            // Dots up to and including the selected index are active-coloured.
            if (i <= FLAG) {
                mCirclePaint.setColor(mColor_1);
            } else {
                mCirclePaint.setColor(mColor_2);
            }
            if (FLAG != 0) {
                mArcPaint.setColor(mColor_1);
                // Example: FLAG 3 sweeps 90 degrees, from 135 to 225, ending on dot 3; redrawing
                // it on each pass gives the same result.
                canvas.drawArc(mRectF, 135, FLAG * 30, false, mArcPaint);
            }
            // In modes 0, 4 and 5 or when locked, dots shrink to radius 0 and no pointer is drawn;
            // the big number below uses the inverse test.
            if (UserConfig.getNowAccMode() == 0 || UserConfig.getNowAccMode() == 4 || UserConfig.getNowAccMode() == 5 || UserConfig.getLock() == 1) {
                mCirclePaint.setColor(mColor_2);
                canvas.drawCircle(x1, y1, dp2px(0), mCirclePaint);
            } else {
                setPointerImg(i, canvas);
                canvas.drawCircle(x1, y1, dp2px(10), mCirclePaint);
            }
        }

        // A fresh 0.9 matrix replaces the field, so this scale does not build up across draws.
        matrix = new Matrix();
        matrix.postScale(0.9f, 0.9f);

        Bitmap bitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
        // Example: a 200px bitmap scales to 180px, giving a lock hit radius of 108px.
        mLockWidth = bitmap.getWidth() * 0.6f;
        canvas.drawBitmap(bitmap, mWidth / 2 - bitmap.getWidth() / 2, mHeight / 2 - dp2px(85), mCirclePaint_2);


        mCirclePaint_1.setColor(mColor_3);
        // 连接线
        canvas.drawLine(mPaintWidth / 2 + dp2px(75), mHeight / 2 + dp2px(45), mWidth - mPaintWidth / 2 - dp2px(75), mHeight / 2 + dp2px(45), mCirclePaint_1);

        mCirclePaint_2.setStyle(Paint.Style.FILL);
        mCirclePaint_2.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/Orbitron-Bold.ttf"));
        mCirclePaint_2.getTextBounds(mode, 0, mode.length(), mRect_2);
        mCirclePaint_2.setColor(getModeTextColor());
        // Centres the mode text horizontally, baseline half a text height plus 25dp below centre.
        canvas.drawText(mode, mWidth / 2 - mRect_2.width() / 2, mHeight / 2 + mRect_2.height() / 2 + dp2px(25), mCirclePaint_2);


        if (UserConfig.getLock() == 0 && UserConfig.getNowAccMode() != 0 && UserConfig.getNowAccMode() != 4 && UserConfig.getNowAccMode() != 5) {
            mCirclePaint_1.setStyle(Paint.Style.FILL);
            mCirclePaint_1.setColor(mColor_4);
            String num = FLAG + "";
            mCirclePaint_1.getTextBounds(num, 0, num.length(), mRect_1);
            // The index is always one digit; "1" is narrower, so it starts 20dp left of centre
            // instead of 30dp.
            if (FLAG == 1) {
                canvas.drawText(num, mWidth / 2 - dp2px(20), mHeight / 2 + mRect_1.height() / 2 + dp2px(85), mCirclePaint_1);
            } else {
                canvas.drawText(num, mWidth / 2 - dp2px(30), mHeight / 2 + mRect_1.height() / 2 + dp2px(85), mCirclePaint_1);
            }
        }
    }


    /**
     * 中间图片
     */
    private void drawBitmap(Canvas canvas) {
        if (UserConfig.getLock() == 0) {
            // postScale combines with what the shared field matrix already holds, so after
            // drawSeekbar left 0.9 the bitmap is drawn at 0.45.
            matrix.postScale(0.5f, 0.5f);
            Bitmap mBitmap_1 = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
            canvas.drawBitmap(mBitmap_1, mWidth / 2 - mBitmap_1.getWidth() / 2, mHeight / 2 - mBitmap_1.getHeight() / 2, mCirclePaint_2);

            mCirclePaint_2.setStyle(Paint.Style.FILL);
            mCirclePaint_2.getTextBounds(mode, 0, mode.length(), mRect_2);
            mCirclePaint_2.setColor(mColor_1);

            DeviceNameHelper.logMode(mode);
            canvas.drawText(mode, mWidth / 2 - mRect_2.width() / 2, mHeight / 2 + mRect_2.height() / 2 + dp2px(50), mCirclePaint_2);
        } else {
            // A local 0.6 matrix, so the locked picture size does not depend on earlier draws; it
            // also refreshes the lock hit radius.
            Matrix matrix_1 = new Matrix();
            matrix_1.postScale(0.6f, 0.6f);
            Bitmap mBitmap_1 = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix_1, true);
            mLockWidth = mBitmap_1.getWidth() * 0.6f;
            canvas.drawBitmap(mBitmap_1, mWidth / 2 - mBitmap_1.getWidth() / 2, mHeight / 2 - mBitmap_1.getHeight() / 2, mCirclePaint_2);
        }

    }

    /**
     * 自动截取字符串
     *
     * @param content 要截取的字符串
     * @param p       画笔，用来确定文本显示的大小
     * @param width   控件的实际宽度
     */
    private String[] autoSplit(String content, Paint p, float width) {
        // Greedy splitter: it grows end one char at a time and cuts a line, ending at end, when
        // the measured span from start first exceeds width.
        int length = content.length();
        float textWidth = p.measureText(content);
        if (textWidth <= width) {
            return new String[]{content};
        }

        int start = 0, end = 1, i = 0;
        // Slot count from total width; e.g. text 250px wide in 100px gives 3 slots.
        int lines = (int) Math.ceil(textWidth / width);//计算行数
        String[] lineTexts = new String[lines];
        while (start < length) {
            if (p.measureText(content, start, end) > width) {//文本宽度超出控件宽度时
                lineTexts[i++] = (String) content.subSequence(start, end);
                start = end;
            }
            // When end reaches the text length, whatever is left from start is stored as the last
            // line.
            if (end == length) {//不足整除，截取剩余部分
                lineTexts[i] = (String) content.subSequence(start, end);
                break;
            }
            end += 1;
        }
        return lineTexts;
    }

    /**
     * 监听手势事件
     *
     * @param event 触屏事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Each gesture starts with no lock hit, so only a touch on the lock icon counts.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mLockState = 0;
        }

        // Touch handling keeps the lock state read from UserConfig, not the lock image shown at
        // the last draw.
        if (UserConfig.getLock() == 0) {
            // 用于识别用户单击的点是否在圆点上
            float touchRadius = dp2px(20);
            for (int i = 0; i < mCenterList.size(); i++) {
                Point point = mCenterList.get(i);
                //遍历集合取到每一个点并进行判断
                int centerX = point.x;
                int centerY = point.y;
                // 判断手指单击范围是否在圆的范围内
                if ((float) Math.sqrt((x - centerX) * (x - centerX) + (y - centerY) * (y - centerY)) < touchRadius) {
                    // BLE_STATE gates selection, so a disconnected dial ignores taps but still
                    // consumes them.
                    if (BLE_STATE && UserConfig.getLock() == 0) {
                        FLAG = i;
                        mLockState = 0;
                        invalidate();
                    }
                }
            }
        } else {

            // In lock mode the hit test is a circle of radius mLockWidth around the view centre.
            // mLockWidth is 0.6 of the last drawn scaled mode bitmap width, so a touch before the
            // first draw can never set mLockState.
            if ((float) Math.sqrt((x - mWidth / 2) * (x - mWidth / 2) + (y - mHeight / 2) * (y - mHeight / 2)) < mLockWidth) {
                mLockState = 1;

            }
            // In lock mode ACTION_UP calls onUnLock only when the gesture touched the lock icon,
            // and returns early, so onSlide is never called while locked. The listener must be set
            // before the first lift, because it is dereferenced without a check.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (mLockState == 1) cirCleSeekBarView.onUnLock();
                return true;
            }


        }
        // Unlocked lifts report the current FLAG on every lift while connected, even if no dot was
        // hit; the listener must already be set.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (BLE_STATE) cirCleSeekBarView.onSlide(FLAG, mLockState);
        }


        // Returning true for every action keeps MOVE and UP events coming to this view after DOWN.
        return true;
    }

    /**
     * Draws a pointer only for the selected dot; the radius offsets 115 raw pixels, not dp, and
     * each index then moves the bitmap's top-left corner by its own dp offsets.
     */
    private void setPointerImg(int i, Canvas canvas) {
        if (FLAG == i) {
            float x1 = (float) (mWidth / 2 + (mWidth / 2 - 115) * Math.cos(Math.toRadians(135 + i * 30)));
            float y1 = (float) (mHeight / 2 + (mWidth / 2 - 115) * Math.sin(Math.toRadians(135 + i * 30)));

            switch (i) {
                case 0:
                    x1 -= dp2px(45);
                    y1 -= dp2px(8);
                    break;
                case 1:
                    x1 -= dp2px(45);
                    y1 -= dp2px(12);
                    break;
                case 2:
                    x1 -= dp2px(47);
                    y1 -= dp2px(23);
                    break;
                case 3:
                    x1 -= dp2px(40);
                    y1 -= dp2px(41);
                    break;
                case 4:
                    x1 -= dp2px(26);
                    y1 -= dp2px(45);
                    break;
                case 5:
                    x1 -= dp2px(14);
                    y1 -= dp2px(45);
                    break;
                case 6:
                    x1 -= dp2px(3);
                    y1 -= dp2px(39);
                    break;
                case 7:
                    x1 += dp2px(4);
                    y1 -= dp2px(21);
                    break;
                case 8:
                    x1 += dp2px(1);
                    y1 -= dp2px(9);
                    break;
                case 9:
                    x1 -= dp2px(7);
                    y1 -= dp2px(2);
                    break;
            }
            if (mBitmap1 != null && mBitmap1.isRecycled()) {
                mBitmap1.recycle();
            }
            mBitmap1 = null;
            // The pointer resource is decoded and a 1.2x copy made on every draw that reaches the
            // selected dot.
            mBitmap1 = BitmapFactory.decodeResource(mContext.getResources(), pointerImg[i]);

            Matrix matrix = new Matrix();

            matrix.postScale(1.2f, 1.2f);
            mBitmap1 = Bitmap.createBitmap(mBitmap1, 0, 0, mBitmap1.getWidth(), mBitmap1.getHeight(), matrix, true);
            canvas.drawBitmap(mBitmap1, x1, y1, mCirclePaint_4);
        }
    }

    /**
     * 设置蓝牙连接状态
     */
    public void setBleState(boolean blee) {
        // Connected restores the init palette except mColor_5; disconnected greys every colour
        // with color_1. When locked, the page type picks which lock image is set.
        this.BLE_STATE = blee;
        Log.d("====>", "============>" + blee + "///" + UserConfig.getNowAccMode());

        if (BLE_STATE) {
            mColor_1 = mContext.getResources().getColor(R.color.color_3);
            mColor_2 = mContext.getResources().getColor(R.color.color_text9);
            mColor_3 = mContext.getResources().getColor(R.color.color_2);
            mColor_4 = Color.RED;
            if (UserConfig.getLock() == 1) {
                if (UserConfig.getPageType() == 1)
                    modeImg = R.mipmap.t_con_white_lock;
                else
                    modeImg = R.mipmap.t_con_white_lock2;
            }
        } else {
            mColor_1 = mContext.getResources().getColor(R.color.color_1);
            mColor_2 = mContext.getResources().getColor(R.color.color_1);
            mColor_3 = mContext.getResources().getColor(R.color.color_1);
            mColor_4 = mContext.getResources().getColor(R.color.color_1);
            mColor_5 = mContext.getResources().getColor(R.color.color_11);
            if (UserConfig.getLock() == 1) {
                if (UserConfig.getPageType() == 1)
                    modeImg = R.mipmap.t_con_white_lock;
                else
                    modeImg = R.mipmap.t_con_white_lock2;
            }

        }
        // requestLayout triggers onMeasure, which decodes the new modeImg into mBitmap before the
        // redraw.
        requestLayout();//重新布局
        invalidate();
    }

    /**
     * 设置状态
     */
    public void setState(int modeStr, int num, int modeImage) {

        // modeStr and modeImage are resource ids; the index comes from DealWithMsg's mapping of
        // num.
        FLAG = DealWithMsg.getInstance().getFineTuning(num);

        mode = mContext.getResources().getString(modeStr);

        // Locking overrides the index to 0, shows the lock image for the page type and replaces
        // the mode text with the unlock prompt.
        if (UserConfig.getLock() == 1) {
            FLAG = 0;
            STATE = 1;
            if (UserConfig.getPageType() == 1)
                modeImg = R.mipmap.t_con_white_lock;
            else
                modeImg = R.mipmap.t_con_white_lock2;
            mode = mContext.getResources().getString(R.string.tap_to_unlock);
        } else {
            modeImg = modeImage;
            STATE = 1;
        }

        // 重新加载模式图片
        if (mBitmap != null && mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
        mBitmap = null;
        // Decoded here at once, since setState only invalidates and does not trigger onMeasure.
        mBitmap = BitmapFactory.decodeResource(mContext.getResources(), modeImg);
        // The connected palette is restored whatever BLE_STATE is, so a later setBleState(false)
        // is needed to grey it again.
        mColor_1 = mContext.getResources().getColor(R.color.color_3);
        mColor_2 = mContext.getResources().getColor(R.color.color_text9);
        mColor_3 = mContext.getResources().getColor(R.color.color_2);
        mColor_4 = Color.RED;
        mColor_5 = mContext.getResources().getColor(R.color.color_11);
        invalidate();
    }


    /**
     * onSlide gets the selected index and the gesture's lock flag on an unlocked lift; onUnLock
     * fires when a locked gesture that touched the lock picture lifts.
     */
    public interface OnCirCleSeekBarView {
        void onSlide(int flag, int lockState);

        void onUnLock();
    }


    /**
     * The listener is used without a null check, so set it before users can touch the view.
     */
    public void setOnCirCleSeekBarView(OnCirCleSeekBarView cirCleseek) {
        this.cirCleSeekBarView = cirCleseek;
    }
}
