/*
 * Event carrying only a success flag, false by default, set through the chainable setSuccess.
 */
package com.talvinex.boost.event;

import com.vise.xsnow.event.Event;

public class ResetEvent implements Event {
    private boolean isSuccess;

    public boolean isSuccess() {
        return isSuccess;
    }

    public ResetEvent setSuccess(boolean success) {
        isSuccess = success;
        return this;
    }
}
