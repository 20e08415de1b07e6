/*
 * Declares the application's Koin modules as fields of one object, each built when the object is
 * first used. Every definition lambda forwards the resolving scope and its parameters to a
 * numbered definition object and casts the result, so the number and the cast type must agree or
 * resolution throws ClassCastException. single entries create one shared instance on first lookup,
 * factory entries a new one per lookup, and viewModel entries one per owner; dependencies resolve
 * by type and, for the network clients, by name.
 */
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

import androidx.media3.exoplayer.ExoPlayer
import app.fragment.InjectingFragmentFactory
import app.ui.callbacks.AccessManager
import app.ui.callbacks.AuthSession
import com.bumptech.glide.RequestManager
import com.garreno.app.api.Api
import com.garreno.app.api.TransferApi
import com.garreno.app.repository.AuthRepository
import com.garreno.app.repository.ContentRepository
import com.garreno.app.repository.FileUploadRepository
import com.garreno.app.repository.LessonRepository
import com.garreno.app.repository.NotificationRepository
import com.garreno.app.utils.download.PdfDownloader
import services.Analytics
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter as BandwidthEstimator
import network.RequestHeaders
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import androidx.media3.exoplayer.DefaultLoadControl as BufferingControl
import androidx.media3.exoplayer.DefaultRenderersFactory as RendererProvider
import androidx.media3.common.AudioAttributes as AudioSettings
import androidx.media3.datasource.DataSource
import com.bumptech.glide.request.RequestOptions
import report.ReportService
import retrofit2.Retrofit
import androidx.media3.session.MediaSession as PlayerSession
import storage.TokenStorage
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection.Factory as AdaptiveChoiceFactory
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector as StandardTrackChooser
import java.util.concurrent.ExecutorService
import app.ui.main.MainViewModel
import com.garreno.app.ui.lesson.lesson_detail.media.service.MediaServiceHandler
import community.BaseCommunityViewModel
import createpost.CreatePostViewModel
import register.RegisterViewModel as FeedRepositoryViewModel
import app.home.HomeViewModel as LessonViewModel
import login.LoginViewModel
import mainscreen.DataViewModel
import notifications.NotificationsViewModel
import terms.TermsViewModel
import casttv.CastTvViewModel
import pdfreader.PdfReaderViewModel as DownloadViewModel

/** Koin modules; each one is filled by its declaration lambda. */
object ServiceDefinitions {
    /**
     * KoinModule(false) is not created at start; also runs the declaration lambda on the module
     * before the field is assigned.
     */
    @JvmField
    val notebookEditorDef: KoinModule = KoinModule(false).also { ModuleDefinitions(19).invoke(it) }

    @JvmField
    val notebookReaderDef: KoinModule = KoinModule(false).also { ModuleDefinitions(20).invoke(it) }

    @JvmField
    val homeMenuDef: KoinModule = KoinModule(false).also { ModuleDefinitions(21).invoke(it) }

    /**
     * Built by hand instead of through the DSL: a root-scope BeanDefinition with no qualifier, no
     * secondary types and Kind.Factory, so every lookup builds a new DownloadFileService through
     * DefinitionDispatcher(19); databaseModule also declares this type as a factory.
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

    /**
     * The modules MyApplication loads (DispatchFunction 0), each built from the definition lambdas
     * of CoreDefinitions, FeatureDefinitions, DefinitionDispatcher and ModuleDefinition.
     */
    @JvmField
    val appModule: KoinModule = module {
        // Definitions are listed in this order, but each runs only when first looked up, so the
        // order does not decide when instances are built.
        single<ExecutorService> { CoreDefinitions(11)(this, it) as ExecutorService }
        single { CoreDefinitions(12)(this, it) as RequestOptions }
        single { CoreDefinitions(13)(this, it) as RequestManager }
        single { CoreDefinitions(16)(this, it) as AuthSession }
        single { CoreDefinitions(18)(this, it) as AccessManager }
        single { DefinitionDispatcher(3)(this, it) as InjectingFragmentFactory }
        // The player parts from ModuleDefinition 5 to 12 are mostly factories, so each ExoPlayer
        // lookup builds a new player with new renderers, selector and load control, sharing only
        // the single bandwidth meter.
        factory { ModuleDefinition(5)(this, it) as AudioSettings }
        factory { ModuleDefinition(6)(this, it) as RendererProvider }
        factory { ModuleDefinition(7)(this, it) as BufferingControl }
        single { ModuleDefinition(8)(this, it) as BandwidthEstimator }
        factory { ModuleDefinition(9)(this, it) as AdaptiveChoiceFactory }
        factory { ModuleDefinition(10)(this, it) as StandardTrackChooser }
        factory<ExoPlayer> { ModuleDefinition(12)(this, it) as ExoPlayer }
        // A single session wraps the player resolved on its first lookup; later ExoPlayer lookups
        // return other players.
        single { ModuleDefinition(13)(this, it) as PlayerSession }
        // Registered under the interface, which is the type MediaServiceHandler (ModuleDefinition
        // 4) asks the scope for.
        factory<DataSource.Factory> { ModuleDefinition(11)(this, it) as DataSource.Factory }
    }

    @JvmField
    val networkModule: KoinModule = module {
        // The named clients and Retrofit instances are found only with the same qualifier string;
        // an unqualified lookup of OkHttpClient or Retrofit does not match them.
        single { CoreDefinitions(17)(this, it) as RequestHeaders }
        single<Interceptor> { CoreDefinitions(7)(this, it) as Interceptor }
        single(named("OkHttpClient")) { CoreDefinitions(8)(this, it) as OkHttpClient }
        single(named("retrofit")) { CoreDefinitions(9)(this, it) as Retrofit }
        single<Api> { CoreDefinitions(10)(this, it) as Api }
        single(named("transferOkHttpClient")) { DefinitionDispatcher(28)(this, it) as OkHttpClient }
        single(named("transferRetrofit")) { DefinitionDispatcher(29)(this, it) as Retrofit }
        // Resolved through the transferRetrofit name; as a single, create runs once and the same
        // TransferApi is returned afterwards.
        single<TransferApi> { get<Retrofit>(named("transferRetrofit")).create(TransferApi::class.java) }
    }

    @JvmField
    val databaseModule: KoinModule = module {
        factory { DownloadFileService() }
        single { DefinitionDispatcher(27)(this, it) as PdfDownloader }
    }

    @JvmField
    val viewModelModule: KoinModule = module {
        // viewModel entries give each owner its own instance, kept across configuration changes.
        viewModel { CoreDefinitions(0)(this, it) as DataViewModel }
        viewModel { CoreDefinitions(1)(this, it) as LoginViewModel }
        viewModel { CoreDefinitions(2)(this, it) as FeedRepositoryViewModel }
        viewModel { CoreDefinitions(3)(this, it) as LessonViewModel }
        viewModel { CoreDefinitions(4)(this, it) as BaseCommunityViewModel }
        viewModel { CoreDefinitions(5)(this, it) as CreatePostViewModel }
        viewModel { CoreDefinitions(6)(this, it) as NotificationsViewModel }
        viewModel { FeatureDefinitions(11)(this, it) as MainViewModel }
        viewModel { FeatureDefinitions(22)(this, it) as TermsViewModel }
        viewModel { DefinitionDispatcher(22)(this, it) as DownloadViewModel }
        // A plain factory: every lookup builds a new CastTvViewModel from the AuthRepository and
        // AuthSession singles.
        factory { ModuleDefinition(3)(this, it) as CastTvViewModel }
        // One handler shared by all lookups; the data source factory it receives is resolved once,
        // when the handler is built.
        single { ModuleDefinition(4)(this, it) as MediaServiceHandler }
    }

    @JvmField
    val repositoryModule: KoinModule = module {
        // Each repository is created on first lookup and then shared.
        single { DefinitionDispatcher(20)(this, it) as ContentRepository }
        single { DefinitionDispatcher(21)(this, it) as FileUploadRepository }
        single { DefinitionDispatcher(23)(this, it) as LessonRepository }
        single { DefinitionDispatcher(24)(this, it) as AuthRepository }
        single { DefinitionDispatcher(25)(this, it) as NotificationRepository }
        single { DefinitionDispatcher(26)(this, it) as ReportService }
    }

    @JvmField
    val storageModule: KoinModule = module {
        single { CoreDefinitions(15)(this, it) as TokenStorage }
    }

    @JvmField
    val analyticsModule: KoinModule = module {
        single { CoreDefinitions(14)(this, it) as Analytics }
    }
}
