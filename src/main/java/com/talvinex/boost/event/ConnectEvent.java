/*
 * Chainable holder implementing Event for a connection result: the DeviceMirror involved plus two
 * independent flags, success and disconnected, both false until set.
 */
package com.talvinex.boost.event;

import com.vise.baseble.core.DeviceMirror;

import com.vise.xsnow.event.Event;

public class ConnectEvent implements Event {
    private DeviceMirror deviceMirror;
    private boolean isSuccess;
    private boolean isDisconnected;

    public DeviceMirror getDeviceMirror() {
        return deviceMirror;
    }

    public ConnectEvent setDeviceMirror(DeviceMirror deviceMirror) {
        this.deviceMirror = deviceMirror;
        return this;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public ConnectEvent setSuccess(boolean success) {
        isSuccess = success;
        return this;
    }

    /**
     * Unlike isSuccess, this getter has a get prefix, while its setter is setDisconnected.
     */
    public boolean getIsDisconnected() {
        return isDisconnected;
    }

    public ConnectEvent setDisconnected(boolean disconnected) {
        isDisconnected = disconnected;
        return this;
    }
}
