package loader;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the registry of running loaders, indexed by request key. */
public final class LoaderRegistry {
    public static final class Index {
        public final Map<Object, Object> loaders = new HashMap<>();
    }

    public final Index index = new Index();
}
