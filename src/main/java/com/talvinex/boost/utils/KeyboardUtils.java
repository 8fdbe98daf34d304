/*
 * Soft keyboard helpers. Visibility is read from the decor view's root window insets. Toggling
 * goes through the App instance's input method service. Hiding uses the focused view's window
 * token, or the decor view's token if nothing has focus.
 */
package com.talvinex.boost.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.talvinex.boost.base.App;

/**
 * Soft keyboard helpers.
 */
public class KeyboardUtils {

    public static boolean isSoftInputVisible(Activity activity) {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(activity.getWindow().getDecorView());
        // Insets are null while the decor view is not attached, which reads as hidden.
        return insets != null && insets.isVisible(WindowInsetsCompat.Type.ime());
    }

    /**
     * Shows the keyboard if it is hidden, hides it if it is shown.
     */
    public static void toggleSoftInput() {
        // Depends on App.onCreate having set the instance; before that, getInstance returns null
        // and this call throws.
        InputMethodManager imm = (InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, 0);
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // Falls back to the decor view so there is always a window token to hide with, even
            // when no view has focus.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
