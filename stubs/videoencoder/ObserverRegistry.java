package videoencoder;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the observers registered on an encoder's buffer provider, each with its executor. */
public class ObserverRegistry {
    public final Map<Object, Object> observers = new LinkedHashMap<>();
}
