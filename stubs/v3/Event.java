// Stand-in for the event library's event marker: every event posted on the app's bus
// (bus.EventBusHelper) implements it.
package v3;

public interface Event {
}
