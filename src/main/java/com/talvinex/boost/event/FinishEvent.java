package com.talvinex.boost.event;

import com.vise.xsnow.event.Event;

/**
 * Asks a screen to close; MainActivity finishes on type 1001.
 */
public class FinishEvent implements Event {
    /**
     * Set once in the constructor; there is no setter.
     */
    private int eventType;

    public FinishEvent(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }
}
