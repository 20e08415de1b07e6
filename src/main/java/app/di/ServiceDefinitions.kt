@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.di

import app.di.definitions.DefinitionDispatcher
import app.koin.ModuleDefinitions

import org.koin.core.definition.BeanDefinition

import com.garreno.app.di.download.DownloadFileService

import org.koin.core.instance.FactoryInstanceFactory

import org.koin.core.module.Module as KoinModule

import org.koin.core.definition.Kind

import org.koin.core.registry.ScopeRegistry as RootScopeQualifiers

/** Koin modules; each one is filled by its declaration lambda. */
object ServiceDefinitions {
    /**
     * Each module is built once, when this object is first used, from KoinModule(false) filled by
     * the declaration lambda with the given id.
     */
    @JvmField
    val notebookEditorDef: KoinModule = KoinModule(false).also { ModuleDefinitions(19).invoke(it) }

    @JvmField
    val notebookReaderDef: KoinModule = KoinModule(false).also { ModuleDefinitions(20).invoke(it) }

    @JvmField
    val homeMenuDef: KoinModule = KoinModule(false).also { ModuleDefinitions(21).invoke(it) }

    /**
     * Kind.Factory with FactoryInstanceFactory gives a new DownloadFileService on each request
     * instead of one shared instance.
     */
    @JvmField
    val downloadServiceDef: KoinModule = KoinModule(false).also { module ->
        val definition = BeanDefinition(
            RootScopeQualifiers.rootScopeQualifier,
            DownloadFileService::class,
            null,
            DefinitionDispatcher(19),
            Kind.Factory,
            emptyList(),
        )
        module.indexPrimaryType(FactoryInstanceFactory(definition))
    }

    @JvmField
    val playerDef: KoinModule = KoinModule(false).also { ModuleDefinitions(22).invoke(it) }

    @JvmField
    val cacheDef: KoinModule = KoinModule(false).also { ModuleDefinitions(23).invoke(it) }

    @JvmField
    val networkDef: KoinModule = KoinModule(false).also { ModuleDefinitions(24).invoke(it) }
}
