/*
 * Builds pinLength single-digit EditText boxes from the PinView styled attributes and keeps them
 * in order in boxes. Each box's watcher moves focus forward and reports edits. Its key listener
 * makes delete step back a box, and its focus listener always sends focus to the first empty box.
 * getValue joins the boxes' text. setValue fills them with settingValue raised and then reports
 * once, with fromUser false.
 */
package com.talvinex.boost.custom.editext;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talvinex.boost.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of pinLength one-character boxes. Both listeners are told of every change of the value:
 * each character typed or deleted, and each setValue or clearValue.
 */
public class PinView extends LinearLayout {

    public interface PinViewEventListener {
        void onDataEntered(PinView pinview, boolean fromUser);
    }

    /**
     * getCurrentTag receives the number of characters now entered, not the text.
     */
    public interface onMonitorViewData {
        void getCurrentTag(int currentLength);
    }

    /**
     * Left-to-right order of the boxes; both index arithmetic and getValue depend on it.
     */
    private final List<EditText> boxes = new ArrayList<>();
    private PinViewEventListener eventListener;
    private onMonitorViewData monitorViewData;
    /**
     * True while setValue fills the boxes, so the boxes' own watchers stay quiet.
     */
    private boolean settingValue;

    public PinView(Context context) {
        this(context, null);
    }

    public PinView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PinView, defStyleAttr, 0);
        int pinLength = a.getInt(R.styleable.PinView_pinLength, 4);
        // Sizes not set in XML fall back to density-independent defaults; at density 2.0 the 50
        // becomes 100 px.
        int pinWidth = a.getDimensionPixelSize(R.styleable.PinView_pinWidth, (int) (50 * density));
        int pinHeight = a.getDimensionPixelSize(R.styleable.PinView_pinHeight, (int) (50 * density));
        int splitWidth = a.getDimensionPixelSize(R.styleable.PinView_splitWidth, (int) (20 * density));
        int pinBackground = a.getResourceId(R.styleable.PinView_pinBackground, 0);
        boolean hasColor = a.hasValue(R.styleable.PinView_edit_color);
        int color = a.getColor(R.styleable.PinView_edit_color, 0);
        boolean cursorVisible = a.getBoolean(R.styleable.PinView_cursorVisible, false);
        a.recycle();

        for (int i = 0; i < pinLength; i++) {
            EditText box = new EditText(context);
            LayoutParams lp = new LayoutParams(pinWidth, pinHeight);
            // Each side gets half the split, so neighbouring boxes end up splitWidth apart: 20 dp
            // gives 10 dp on each side. The outer edges also get half a split.
            lp.setMargins(splitWidth / 2, 0, splitWidth / 2, 0);
            box.setLayoutParams(lp);
            box.setGravity(Gravity.CENTER);
            box.setPadding(0, 0, 0, 0);
            // The one-character filter is what lets the watcher treat any non-empty box as filled.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setCursorVisible(cursorVisible);
            if (pinBackground != 0) {
                box.setBackgroundResource(pinBackground);
            }
            if (hasColor) {
                box.setTextColor(color);
            }
            final int index = i;
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (settingValue) {
                        return;
                    }
                    // Focus moves on only when a character was entered and this is not the last
                    // box; a cleared box keeps focus.
                    if (s.length() > 0 && index < boxes.size() - 1) {
                        boxes.get(index + 1).requestFocus();
                    }
                    // Also fires when the delete handler below clears the previous box, since
                    // setText runs this watcher with settingValue false.
                    notifyChanged(true);
                }
            });
            // Delete in an empty box removes the character before it.
            box.setOnKeyListener((v, keyCode, event) -> {
                // Only the ACTION_DOWN half of the key is handled, so one press deletes one
                // character. Returning true stops the empty box from handling the key itself.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && box.length() == 0 && index > 0) {
                    EditText previous = boxes.get(index - 1);
                    previous.setText("");
                    previous.requestFocus();
                    return true;
                }
                return false;
            });
            // Characters are entered in order: focus always goes to the first empty box.
            box.setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus) {
                    return;
                }
                // The target index is the entered length, capped at the last box. With four boxes,
                // "12" sends focus to the third box and "1234" to the fourth. This assumes filled
                // boxes are contiguous from the left.
                EditText current = boxes.get(Math.min(getValue().length(), boxes.size() - 1));
                if (current != v) {
                    current.requestFocus();
                } else {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Runs when the focused box is already the right one, including after the
                    // redirect above lands there.
                    imm.showSoftInput(current, InputMethodManager.SHOW_IMPLICIT);
                }
            });
            boxes.add(box);
            addView(box);
        }
    }

    public void setPinViewEventListener(PinViewEventListener listener) {
        this.eventListener = listener;
    }

    public void setMonitorViewData(onMonitorViewData monitorViewData) {
        this.monitorViewData = monitorViewData;
    }

    /**
     * The characters entered so far; empty, never null.
     */
    public String getValue() {
        StringBuilder sb = new StringBuilder();
        for (EditText box : boxes) {
            sb.append(box.getText());
        }
        return sb.toString();
    }

    /**
     * Fills the boxes from the start of value; characters beyond pinLength are dropped.
     */
    public void setValue(String value) {
        settingValue = true;
        for (int i = 0; i < boxes.size(); i++) {
            // Passing null throws a NullPointerException at value.length(). Boxes past the end of
            // value are cleared.
            boxes.get(i).setText(i < value.length() ? value.substring(i, i + 1) : "");
        }
        settingValue = false;
        // Listeners hear once per setValue, not once per box, because the watchers return early
        // while settingValue is true.
        notifyChanged(false);
    }

    public void clearValue() {
        setValue("");
    }

    private void notifyChanged(boolean fromUser) {
        if (eventListener != null) {
            eventListener.onDataEntered(this, fromUser);
        }
        if (monitorViewData != null) {
            monitorViewData.getCurrentTag(getValue().length());
        }
    }
}
