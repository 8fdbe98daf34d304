/*
 * Chainable holder implementing Event with four int fields, lock, index, value and lowValue, each
 * zero until set. Each setter returns this, so all four can be filled in one expression.
 */
package com.talvinex.boost.event;

import com.vise.xsnow.event.Event;

public class LockEvent implements Event {
    private int lock;
    private int index;
    private int value;
    private int lowValue;

    public int getLock() {
        return lock;
    }

    public LockEvent setLock(int lock) {
        this.lock = lock;
        return this;
    }

    public int getIndex() {
        return index;
    }

    public LockEvent setIndex(int index) {
        this.index = index;
        return this;
    }

    public int getValue() {
        return value;
    }

    public LockEvent setValue(int value) {
        this.value = value;
        return this;
    }

    public int getLowValue() {
        return lowValue;
    }

    public LockEvent setLowValue(int lowValue) {
        this.lowValue = lowValue;
        return this;
    }
}
