package com.talvinex.boost.widget.uipage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvinex.boost.R;

/**
 * A round menu: one item view per entry (layout circle_menu_item, an icon and a label) laid out
 * on a circle around the middle of the layout.
 */
public class CircleMenuLayout extends ViewGroup {
    /** Largest item side as a part of the menu's side. */
    private static final float ITEM_RATIO = 1 / 4f;

    /**
     * While null, taps on items are ignored.
     */
    private OnMenuItemClickListener mOnMenuItemClickListener;

    public interface OnMenuItemClickListener {
        void itemClick(View view, int pos);

        void itemCenterClick(View view);
    }

    public CircleMenuLayout(Context context) {
        this(context, null);
    }

    public CircleMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    /** Replaces the items with one per entry; a tap on one reports its index in texts. */
    public void setMenuItemIconsAndTexts(int[] iconResIds, String[] texts) {
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Entries beyond the shorter array are dropped.
        int count = Math.min(iconResIds.length, texts.length);
        for (int i = 0; i < count; i++) {
            // Inflated against this layout so the item's XML layout params apply, but attached
            // only by addView below.
            View item = inflater.inflate(R.layout.circle_menu_item, this, false);
            ImageView image = item.findViewById(R.id.id_circle_menu_item_image);
            TextView text = item.findViewById(R.id.id_circle_menu_item_text);
            image.setImageResource(iconResIds[i]);
            text.setText(texts[i]);
            // Copied per loop pass so each listener reports its own index.
            final int pos = i;
            item.setOnClickListener(v -> {
                if (mOnMenuItemClickListener != null) {
                    mOnMenuItemClickListener.itemClick(v, pos);
                }
            });
            addView(item);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int side = squareSide(this, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(resolveSize(side, widthMeasureSpec), resolveSize(side, heightMeasureSpec));
        // Items get at most a quarter of the side: 200 px for an 800 px menu.
        int itemSpec = MeasureSpec.makeMeasureSpec((int) (side * ITEM_RATIO), MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(itemSpec, itemSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int centerX = (r - l) / 2;
        int centerY = (b - t) / 2;
        int side = Math.min(r - l, b - t);
        // Keeps a full-size item inside the square: for side 800, the radius is 400 - 100 = 300.
        float radius = Math.max(0, side / 2f - side * ITEM_RATIO / 2);
        int itemCount = getChildCount();
        for (int i = 0; i < itemCount; i++) {
            View child = getChildAt(i);
            // The first item sits at the top, the others follow clockwise.
            double angle = Math.toRadians(-90 + 360.0 * i / itemCount);
            // Screen y grows downward, so angle -90 is the top. With 4 items they sit at the top,
            // right, bottom and left.
            int x = centerX + (int) Math.round(radius * Math.cos(angle));
            int y = centerY + (int) Math.round(radius * Math.sin(angle));
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Right and bottom are left + w and top + h, so odd sizes keep their measured size.
            child.layout(x - w / 2, y - h / 2, x - w / 2 + w, y - h / 2 + h);
        }
    }

    /** The side of the square menu: the smaller given size, or the screen width if none is given. */
    static int squareSide(View view, int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        boolean hasWidth = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        boolean hasHeight = MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED;
        if (hasWidth && hasHeight) {
            return Math.min(width, height);
        }
        if (hasWidth) {
            return width;
        }
        if (hasHeight) {
            return height;
        }
        // Neither side is constrained, as in a scroll view, so the screen width stands in.
        return view.getResources().getDisplayMetrics().widthPixels;
    }
}
