package extra

import com.garreno.app.api.ConfigRepository
import config.AppConfig
import config.ConfigStore
import config.PandaConfigHolder
import org.koin.core.module.Module
import org.koin.dsl.module
import state.AppStateHolder

/** The definitions the other modules leave out: the stored configs and what reads them. */
object ExtraDefinitions {
    @JvmField
    val extraModule: Module = module {
        single { ConfigStore(get()) }
        single { PandaConfigHolder(ConfigStore(get())) }
        single { AppConfig(get()) }
        single { ConfigRepository(get(), get()) }
        single { AppStateHolder() }
    }
}
