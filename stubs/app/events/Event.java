package app.events;

/** Stand-in for an event passed through an event filter. */
public interface Event {
}
