/*
 * Chainable holder implementing Event with three int fields, index, value and lowValue, all zero
 * until set; it has the same shape as LockEvent without the lock field.
 */
package com.talvinex.boost.event;

import com.vise.xsnow.event.Event;

public class ModeEvent implements Event {
    private int index;
    private int value;
    private int lowValue;

    public int getIndex() {
        return index;
    }

    public ModeEvent setIndex(int index) {
        this.index = index;
        return this;
    }

    public int getValue() {
        return value;
    }

    public ModeEvent setValue(int value) {
        this.value = value;
        return this;
    }

    public int getLowValue() {
        return lowValue;
    }

    public ModeEvent setLowValue(int lowValue) {
        this.lowValue = lowValue;
        return this;
    }
}
