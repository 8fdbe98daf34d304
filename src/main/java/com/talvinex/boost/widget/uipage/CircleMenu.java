package com.talvinex.boost.widget.uipage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvinex.boost.R;

/**
 * A ring of items, each an icon over a label. While rotating is on, a drag turns the ring; a tap on
 * an item goes to the item click listener.
 */
public class CircleMenu extends ViewGroup {
    /**
     * How far a pointer may move before a gesture counts as a drag rather than a tap.
     */
    private final int mTouchSlop;
    private boolean mRotating;
    private int mIconSize;
    /** Angle of the first item in degrees; -90 is the top. */
    private double mStartAngle = -90;
    private float mLastX;
    private float mLastY;
    private boolean mDragging;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(ItemView view);
    }

    public CircleMenu(Context context) {
        this(context, null);
    }

    public CircleMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Default icon side is 48 dp in pixels, e.g. 144 px at density 3; onMeasure may shrink it.
        mIconSize = (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    public void setRotating(boolean rotating) {
        mRotating = rotating;
    }

    /** Replaces the items with one per entry; each item's position is its index in texts. */
    public void setItems(String[] texts, int[] icons) {
        removeAllViews();
        // Entries beyond the shorter array are dropped, so icons and labels never pair out of
        // step.
        int count = Math.min(texts.length, icons.length);
        for (int i = 0; i < count; i++) {
            addView(new ItemView(getContext(), i, texts[i], icons[i]));
        }
    }

    /** Largest side of each icon in pixels; an icon shrinks to fit its item. */
    public void setIconSize(int size) {
        mIconSize = size;
        requestLayout();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int side = CircleMenuLayout.squareSide(this, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(resolveSize(side, widthMeasureSpec), resolveSize(side, heightMeasureSpec));
        // An item is no larger than the distance between neighbours on the ring, so a tap on the
        // middle of one never lands on another.
        double gap = Math.sin(Math.PI / Math.max(getChildCount(), 2));
        // Neighbours are (side - item) * gap apart, so item <= that gives item <= side * gap / (1
        // + gap). With side 600 and 6 items: 600 * 0.5 / 1.5 = 200, the same as the side / 3 cap.
        int item = (int) Math.min(side / 3, side * gap / (1 + gap));
        int itemSpec = MeasureSpec.makeMeasureSpec(item, MeasureSpec.AT_MOST);
        // The icon never exceeds its item, or it would push the label outside the item's box.
        int iconSide = Math.min(mIconSize, item);
        for (int i = 0; i < getChildCount(); i++) {
            ItemView child = (ItemView) getChildAt(i);
            // Set straight on the params, with no requestLayout, because the child is measured
            // right after and picks them up.
            child.mIcon.getLayoutParams().width = iconSide;
            child.mIcon.getLayoutParams().height = iconSide;
            child.measure(itemSpec, itemSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int centerX = (r - l) / 2;
        int centerY = (b - t) / 2;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Pulls each item in by half its larger side so it stays inside the view; clamped at 0
            // when an item is as big as the view.
            float radius = Math.max(0, Math.min(r - l, b - t) / 2f - Math.max(w, h) / 2f);
            // Items are spaced evenly from mStartAngle. Screen y grows downward, so increasing
            // angles run clockwise.
            double angle = Math.toRadians(mStartAngle + 360.0 * i / count);
            int x = centerX + (int) Math.round(radius * Math.cos(angle));
            int y = centerY + (int) Math.round(radius * Math.sin(angle));
            // Right and bottom are left + w and top + h, so odd sizes keep their measured size
            // after halving.
            child.layout(x - w / 2, y - h / 2, x - w / 2 + w, y - h / 2 + h);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The DOWN point is where the slop is measured from. Once the drag is intercepted,
                // it is also where the first turn starts.
                mLastX = event.getX();
                mLastY = event.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag that starts on an item turns the ring instead of tapping the item.
                if (mRotating && Math.hypot(event.getX() - mLastX, event.getY() - mLastY) > mTouchSlop) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        // Returning true takes the gesture from the item under the finger: it gets a cancel and
        // later events come to onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With rotating off, a DOWN on empty space is not consumed, so the rest of that gesture
        // never arrives here.
        if (!mRotating) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float centerX = getWidth() / 2f;
                float centerY = getHeight() / 2f;
                double from = Math.toDegrees(Math.atan2(mLastY - centerY, mLastX - centerX));
                double to = Math.toDegrees(Math.atan2(event.getY() - centerY, event.getX() - centerX));
                // Crossing the left side makes atan2 jump by 360, which changes nothing after cos
                // and sin. The % keeps the angle within (-360, 360) as drags add up.
                mStartAngle = (mStartAngle + to - from) % 360;
                mLastX = event.getX();
                mLastY = event.getY();
                // Positions are computed only in onLayout, so a new layout pass is what moves the
                // items.
                requestLayout();
                return true;
            default:
                // UP, CANCEL and any other action end the drag.
                mDragging = false;
                return true;
        }
    }

    /** One item of the ring: an icon over a label. */
    public class ItemView extends LinearLayout {
        private final int mPosition;
        private final ImageView mIcon;

        ItemView(Context context, int position, String text, int iconResId) {
            super(context);
            mPosition = position;
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER_HORIZONTAL);
            mIcon = new ImageView(context);
            mIcon.setImageResource(iconResId);
            mIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Starts at the menu's current icon size; onMeasure later sets the final side.
            addView(mIcon, new LayoutParams(mIconSize, mIconSize));
            TextView label = new TextView(context);
            label.setText(text);
            label.setGravity(Gravity.CENTER);
            label.setTextColor(context.getResources().getColor(R.color.white_l));
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // The listener is read at tap time, so one set after setItems still applies.
            setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(this);
                }
            });
        }

        /** Index of this item in the texts given to setItems. */
        public int getPosition() {
            return mPosition;
        }
    }
}
