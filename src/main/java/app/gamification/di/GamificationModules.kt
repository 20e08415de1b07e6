package app.gamification.di

import beans.BeanDefinition
import br.com.alvebex.gamification.rules.viewModel.RulesViewModel
import factories.FactoryInstanceFactory
import factories.SingleInstanceFactory
import modules.KoinModule
import org.koin.core.definition.Kind
import registry.RootScopeQualifiers
import rulesrepository.GamificationApi

/**
 * GamificationApi is a Singleton in the root scope, built through dispatcher id 0.
 */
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
    // Only a module flagged createdAtStart queues the singleton for eager creation; otherwise it
    // is just indexed by its primary type.
    if (module.createdAtStart) {
        module.prepareForCreationAtStart(factory)
    }
    module
}

/**
 * Kind.Factory gives a new RulesViewModel on every request, unlike the shared GamificationApi.
 */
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
