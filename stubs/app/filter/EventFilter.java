package app.filter;

import app.events.Event;

/** Stand-in for a filter that says whether an event is let through, and whether it filters at all. */
public interface EventFilter {
    boolean isActive();

    boolean allows(Event event);
}
