/*
 * A GridView that drops drag moves, so it never scrolls by touch while taps still reach its items.
 */
package com.talvinex.boost.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class MyGridView extends GridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //吞掉MOVE事件，使GridView不能滑动
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true marks the move handled without passing it on; DOWN and UP still go
        // through, so item clicks work.
        if (MotionEvent.ACTION_MOVE == ev.getAction()) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

}
