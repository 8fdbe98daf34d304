/*
 * Event carrying a mac string fixed at construction; there is no setter.
 */
package com.talvinex.boost.event;

import com.vise.xsnow.event.Event;

public class MacAddressEvent implements Event {
    private String mac;

    public MacAddressEvent(String mac) {
        this.mac = mac;
    }

    public String getMac() {
        return mac;
    }
}
