/*
 * Shows short or long toasts by inflating toast_layout, setting its tvToast text and attaching the
 * view to a new Toast.
 */
package com.talvinex.boost.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talvinex.boost.R;

/**
 * Toasts drawn with the app's own toast_layout.
 */
public class ToastUtil {

    public static void showToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String msg, int duration) {
        // Inflated with no parent, so the layout's root layout parameters are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
        ((TextView) view.findViewById(R.id.tvToast)).setText(msg);
        // The Toast is built on the application context, so it does not hold on to the calling
        // activity.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(duration);
        toast.show();
    }
}
