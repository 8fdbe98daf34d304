/*
 * LinearLayoutManager that catches IndexOutOfBoundsException thrown during onLayoutChildren and
 * only prints it, so that layout pass is abandoned instead of crashing the app; other exceptions
 * still propagate.
 */
package com.talvinex.boost.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 布局时捕获 IndexOutOfBoundsException，避免崩溃
 */
public class NoCrashLinearLayoutManager extends LinearLayoutManager {

    public NoCrashLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
