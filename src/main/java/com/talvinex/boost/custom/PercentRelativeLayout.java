/*
 * A RelativeLayout whose children can set width and height as fractions of the parent's size
 * through layout_widthPrecent and layout_heightPrecent. Children inflated from XML get this
 * class's LayoutParams, which read both fractions; onMeasure turns them into pixel sizes on each
 * pass, then RelativeLayout measures and places the children as usual.
 */
package com.talvinex.boost.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.talvinex.boost.R;

public class PercentRelativeLayout extends RelativeLayout {

    public PercentRelativeLayout(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
    }

    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 获取宽高的具体尺寸
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Sizes come from this layout's specs and include its padding.
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // Children whose params are not this LayoutParams keep 0, so their size is left alone.
            float widthPercent = 0, heightPercent = 0;
            if (params instanceof LayoutParams) {
                widthPercent = ((LayoutParams) params).widthPercent;
                heightPercent = ((LayoutParams) params).heightPercent;
            }
            // A fraction of 0 means unset and leaves the child's own width.
            if (widthPercent != 0) {
                // The value is a fraction: 0.5 of 1080px gives 540px, while 50 would give 54000px.
                int width = (int) (sizeWidth * widthPercent);
                params.width = width;
            }
            if (heightPercent != 0) {
                int height = (int) (sizeHeight * heightPercent);
                params.height = height;
            }
        }
        // Child sizes are written before super.onMeasure so RelativeLayout measures with them;
        // they are rewritten on every pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Returning this LayoutParams for XML attributes is what lets the percent attributes be read.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends RelativeLayout.LayoutParams {
        /**
         * 百分比属性对应的值
         */
        private float widthPercent;
        private float heightPercent;

        public LayoutParams(Context c, AttributeSet attr) {
            super(c, attr);
            // Missing attributes keep the default 0, so the child is sized normally.
            TypedArray a = c.obtainStyledAttributes(attr,
                    R.styleable.PrecentRelativeLayout);
            widthPercent = a.getFloat(R.styleable.PrecentRelativeLayout_layout_widthPrecent, widthPercent);
            heightPercent = a.getFloat(R.styleable.PrecentRelativeLayout_layout_heightPrecent, heightPercent);
            a.recycle();
        }

        /**
         * This constructor and the copy constructors leave both fractions at 0.
         */
        public LayoutParams(int width, int height) {
            super(width, height);

        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(RelativeLayout.LayoutParams source) {
            super(source);
        }

    }

}
