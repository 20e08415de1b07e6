/*
 * Builds two Koin modules by hand with internal Koin calls, so the file suppresses visibility
 * checks and opts into KoinInternalApi. singleModule holds a root-scope singleton GamificationApi
 * made by DefinitionDispatcher(0). factoryModule holds a RulesViewModel factory made by
 * DefinitionDispatcher(1). That factory looks up GamificationApi, so a definition for it, such as
 * singleModule, must be loaded alongside.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(KoinInternalApi::class)

package app.gamification.di

import br.com.alvebex.gamification.rules.viewModel.RulesViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module as KoinModule
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.Kind
import org.koin.core.registry.ScopeRegistry as RootScopeQualifiers
import rulesrepository.GamificationApi

object GamificationModules {
@JvmField
val singleModule: KoinModule = run {
    val module = KoinModule(false)
    val factory = SingleInstanceFactory(
        BeanDefinition(
            RootScopeQualifiers.rootScopeQualifier,
            GamificationApi::class,
            null,
            DefinitionDispatcher(0),
            Kind.Singleton,
            emptyList(),
        ),
    )
    module.indexPrimaryType(factory)
    // The module is created with false, so this branch is skipped and the singleton is built on
    // its first lookup.
    if (module._createdAtStart) {
        module.prepareForCreationAtStart(factory)
    }
    module
}

@JvmField
val factoryModule: KoinModule = run {
    val module = KoinModule(false)
    module.indexPrimaryType(
        FactoryInstanceFactory(
            BeanDefinition(
                RootScopeQualifiers.rootScopeQualifier,
                RulesViewModel::class,
                null,
                DefinitionDispatcher(1),
                Kind.Factory,
                emptyList(),
            ),
        ),
    )
    module
}
}
