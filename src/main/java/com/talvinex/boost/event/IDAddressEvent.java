/*
 * Event carrying one mac string, set through the constructor or the chainable setMac; the
 * no-argument constructor leaves it null.
 */
package com.talvinex.boost.event;

import com.vise.xsnow.event.Event;

public class IDAddressEvent implements Event {
    private String mac;

    public IDAddressEvent() {
    }

    public String getMac() {
        return mac;
    }

    public IDAddressEvent setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public IDAddressEvent(String mac) {
        this.mac = mac;
    }
}
