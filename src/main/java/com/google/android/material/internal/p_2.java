package com.google.android.material.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.R;

import androidx.core.view.OnApplyWindowInsetsListener;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class p_2 {

    // Adds the system window insets selected in the Insets attributes to the view's padding.
    public static void a(@NonNull View view, @Nullable AttributeSet attributeSet, int defStyleAttr, int defStyleRes, @Nullable final e_2 insetsApplier) {
        TypedArray obtainStyledAttributes = view.getContext().obtainStyledAttributes(attributeSet, R.styleable.Insets, defStyleAttr, defStyleRes);
        final boolean paddingBottom = obtainStyledAttributes.getBoolean(R.styleable.Insets_paddingBottomSystemWindowInsets, false);
        final boolean paddingLeft = obtainStyledAttributes.getBoolean(R.styleable.Insets_paddingLeftSystemWindowInsets, false);
        final boolean paddingRight = obtainStyledAttributes.getBoolean(R.styleable.Insets_paddingRightSystemWindowInsets, false);
        obtainStyledAttributes.recycle();
        // The applier below runs on every inset dispatch, and b hands it a fresh copy of the
        // initial padding each time, so insets are added once rather than piling up.
        b(view, new e_2() {
            @Override
            @NonNull
            public WindowInsetsCompat a(View view2, @NonNull WindowInsetsCompat windowInsetsCompat, @NonNull f_2 relativePadding) {
                if (paddingBottom) {
                    relativePadding.d += windowInsetsCompat.getSystemWindowInsetBottom();
                }
                // In right-to-left layout the left inset goes to the end padding (c) and the right
                // inset to the start padding (a), because f_2 holds relative padding.
                boolean isLayoutRtl = p_2.h(view2);
                if (paddingLeft) {
                    if (isLayoutRtl) {
                        relativePadding.c += windowInsetsCompat.getSystemWindowInsetLeft();
                    } else {
                        relativePadding.a += windowInsetsCompat.getSystemWindowInsetLeft();
                    }
                }
                if (paddingRight) {
                    if (isLayoutRtl) {
                        relativePadding.a += windowInsetsCompat.getSystemWindowInsetRight();
                    } else {
                        relativePadding.c += windowInsetsCompat.getSystemWindowInsetRight();
                    }
                }
                // The padding is written before the caller's applier runs, so that applier sees,
                // and may further change, the adjusted values.
                relativePadding.a(view2);
                e_2 insetsApplier2 = insetsApplier;
                // With no caller applier the insets are returned unchanged.
                return insetsApplier2 != null ? insetsApplier2.a(view2, windowInsetsCompat, relativePadding) : windowInsetsCompat;
            }
        });
    }

    public static void b(@NonNull View view, @NonNull final e_2 insetsApplier) {
        // The padding is captured once, at registration, in the start, top, end, bottom order the
        // f_2 constructor takes.
        final f_2 relativePadding = new f_2(ViewCompat.getPaddingStart(view), view.getPaddingTop(), ViewCompat.getPaddingEnd(view), view.getPaddingBottom());
        ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view2, WindowInsetsCompat windowInsetsCompat) {
                // Each dispatch starts again from the view's initial padding.
                return insetsApplier.a(view2, windowInsetsCompat, new f_2(relativePadding));
            }
        });
        // If the view is not attached yet, j waits for the first attach before calling requestApplyInsets.
        j(view);
    }

    /**
     * Unit 1 is dp, so the result depends on screen density: 8 dp at density 2.0 gives 16.0 px.
     */
    public static float c(@NonNull Context context, @Dimension(unit = 0) int dp) {
        return TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
    }

    @Nullable
    public static ViewGroup d(@Nullable View view) {
        if (view == null) {
            return null;
        }
        View rootView = view.getRootView();
        ViewGroup viewGroup = (ViewGroup) rootView.findViewById(16908290);
        if (viewGroup != null) {
            return viewGroup;
        }
        // The root itself is only a fallback when it is a ViewGroup other than the view; a view
        // that is its own root gives null.
        if (rootView == view || !(rootView instanceof ViewGroup)) {
            return null;
        }
        return (ViewGroup) rootView;
    }

    @Nullable
    public static ViewOverlayImpl e(@NonNull View view) {
        return f(d(view));
    }

    @Nullable
    public static ViewOverlayImpl f(@Nullable View view) {
        if (view == null) {
            return null;
        }
        // A null view gives null instead of a wrapper.
        return new ViewOverlayApi18(view);
    }

    public static float g(@NonNull View view) {
        float f = 0.0f;
        // The loop stops at the first parent that is not a View. With two View ancestors returning
        // 4 and 2, the sum is 6.
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            f += ViewCompat.getElevation((View) parent);
        }
        return f;
    }

    public static boolean h(View view) {
        // a() treats a result of 1 as right-to-left layout.
        return ViewCompat.getLayoutDirection(view) == 1;
    }

    // Maps a tint mode attribute value to its PorterDuff mode, falling back to the given one.
    public static PorterDuff.Mode i(int value, PorterDuff.Mode mode) {
        // Any value not matched here, or in the switch below, returns the given fallback mode.
        if (value == 3) {
            return PorterDuff.Mode.SRC_OVER;
        }
        if (value == 5) {
            return PorterDuff.Mode.SRC_IN;
        }
        if (value == 9) {
            return PorterDuff.Mode.SRC_ATOP;
        }
        switch (value) {
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            default:
                return mode;
        }
    }

    public static void j(@NonNull View view) {
        if (ViewCompat.isAttachedToWindow(view)) {
            ViewCompat.requestApplyInsets(view);
        } else {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                public void onViewDetachedFromWindow(View view2) {
                }

                public void onViewAttachedToWindow(@NonNull View view2) {
                    // The listener removes itself, so requestApplyInsets runs on the first attach only.
                    view2.removeOnAttachStateChangeListener(this);
                    ViewCompat.requestApplyInsets(view2);
                }
            });
        }
    }

    public static void k(@NonNull final View view) {
        view.requestFocus();
        // showSoftInput is posted after requestFocus, so it runs on a later pass of the view's
        // message queue rather than inside this call.
        view.post(new Runnable() {
            @Override
            public void run() {
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 1);
            }
        });
    }

    public interface e_2 {
        WindowInsetsCompat a(View view, WindowInsetsCompat windowInsetsCompat, f_2 relativePadding);
    }

    /**
     * Mutable relative padding: a is start, b top, c end, d bottom.
     */
    public static class f_2 {
        public int a;
        public int b;
        public int c;
        public int d;

        public f_2(int start, int top, int end, int bottom) {
            this.a = start;
            this.b = top;
            this.c = end;
            this.d = bottom;
        }

        public void a(View view) {
            ViewCompat.setPaddingRelative(view, this.a, this.b, this.c, this.d);
        }

        /**
         * The copy lets each inset dispatch change its own values while the captured initial
         * padding stays untouched.
         */
        public f_2(@NonNull f_2 relativePadding) {
            this.a = relativePadding.a;
            this.b = relativePadding.b;
            this.c = relativePadding.c;
            this.d = relativePadding.d;
        }
    }
}
