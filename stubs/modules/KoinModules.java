package modules;

import java.util.Set;

import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;

/** Reads a Koin module's scope qualifiers, whose accessor Koin marks internal to its Kotlin code. */
final class KoinModules {
    private KoinModules() {}

    static Set<Qualifier> scopesOf(Module module) {
        return module.getScopes();
    }
}
