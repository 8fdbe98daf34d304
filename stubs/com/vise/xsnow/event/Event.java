// Stand-in for the event library's event marker: every event posted on the app's bus
// (bus.EventBusHelper) implements it.
package com.vise.xsnow.event;

public interface Event {
}
