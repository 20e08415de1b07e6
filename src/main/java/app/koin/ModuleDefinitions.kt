/*
 * Supplies one callable type whose behaviour is picked by an integer index fixed at construction.
 * Some indexes fill a Koin Module with definitions, others transform a single value (trimming or
 * collapsing whitespace, lowercasing map keys, formatting "name:values" or quoted-key strings,
 * re-encoding a value for SigV4 signing), and the rest return a constant or the input itself. The
 * module branches 19 to 24 and 26 only declare definitions: Koin builds each object later, on
 * first request for a single and on every request for a factory or viewModel. Each get() is
 * resolved by the required type, and for the network graph also by the names "OkHttpClient",
 * "retrofit", "transferOkHttpClient" and "transferRetrofit". Branches 21 and 26 read the
 * "retrofit" definition declared by branch 20, so that module must be loaded before those objects
 * are first requested. Branch 10 reuses branch 6 by constructing a new instance inline.
 */
package app.koin

import app.ui.main.MainViewModel as AccountViewModel
import android.content.Context
import android.view.View
import androidx.media3.exoplayer.ExoPlayer
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailViewModel as AttachmentsViewModel
import login.LoginViewModel as AuthViewModel
import app.callbacks.SwitchLambda
import casttv.CastTvViewModel
import changepassword.ChangePasswordViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager as k_2
import com.garreno.app.BuildConfig
import com.garreno.app.api.Api
import com.garreno.app.api.TransferApi
import com.garreno.app.repository.AuthRepository
import com.garreno.app.repository.ContentRepository
import com.garreno.app.repository.FileUploadRepository
import com.garreno.app.repository.LessonRepository
import com.garreno.app.repository.NotificationRepository
import com.garreno.app.ui.app_disabled.AppDisabledFragment
import com.garreno.app.ui.auth.AuthFragment
import com.garreno.app.ui.auth.login.LoginFragment
import com.garreno.app.ui.auth.password_recovery.PasswordRecoveryEmailFragment
import com.garreno.app.ui.auth.password_recovery.PasswordRecoveryInfosFragment
import com.garreno.app.ui.auth.register.RegisterFragment
import com.garreno.app.ui.bottom_dialogs.BottomSheetDialogFragment
import com.garreno.app.ui.dialogs.RatingDialogFragment
import com.garreno.app.ui.lesson.attachments.AttachmentsFragment
import com.garreno.app.ui.lesson.get_lesson.GetLessonFragment
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailViewModel
import com.garreno.app.ui.lesson.lesson_detail.media.service.MediaServiceHandler
import com.garreno.app.ui.lesson.pdf_reader.PDFReaderFragment
import com.garreno.app.ui.lesson.quiz.QuizFragment
import com.garreno.app.ui.main.MainFragment
import com.garreno.app.ui.main.audio_player.AudioPlayerFragment
import com.garreno.app.ui.main.cast_tv.CastTVFragment
import com.garreno.app.ui.main.certificates.viewmodel.CertificatesViewModel
import com.garreno.app.ui.main.change_password.ChangePasswordFragment
import com.garreno.app.ui.main.community.BaseCommunityFragment
import com.garreno.app.ui.main.community.CommunityFragment
import com.garreno.app.ui.main.community.create_post.CreatePostFragment
import com.garreno.app.ui.main.community.create_post.select_post_type.SelectPostTypeFragment
import com.garreno.app.ui.main.community.live.LiveFragment
import com.garreno.app.ui.main.community.post_detail_v2.PostDetailFragmentV2
import com.garreno.app.ui.main.community.tags.PrivateTagPostsFragment
import com.garreno.app.ui.main.downloads.DownloadsFragment
import com.garreno.app.ui.main.downloads.downloads_by_product.DownloadsByProductFragment
import com.garreno.app.ui.main.edit_profile.EditProfileFragment
import com.garreno.app.ui.main.email_confirmation.EmailConfirmationFragment
import com.garreno.app.ui.main.favorites.FavoritesFragment
import com.garreno.app.ui.main.home.HomeFragment
import com.garreno.app.ui.main.home_menu.HomeMenuFragment
import com.garreno.app.ui.main.my_purchases.MyPurchasesFragment
import com.garreno.app.ui.main.notifications.NotificationsFragment
import com.garreno.app.ui.main.product_detail.ProductDescriptionFragment
import com.garreno.app.ui.main.product_detail.ProductDetailFragment
import com.garreno.app.ui.main.product_detail.web_videoplayer.WebVideoPlayerFragment
import com.garreno.app.ui.main.profile.ProfileFragment
import com.garreno.app.ui.main.profile.my_subscriptions.MySubscriptionsFragment
import com.garreno.app.ui.main.profile.my_subscriptions.subscription_detail.SubscriptionDetailFragment
import com.garreno.app.ui.main.search.SearchFragment
import com.garreno.app.ui.main.search.viewmodel.SearchViewModel
import com.garreno.app.ui.main.settings.SettingsFragment
import com.garreno.app.ui.notebook.NotebookFragment
import com.garreno.app.ui.notebook.edit_notebook.EditNotebookFragment
import com.garreno.app.ui.notebook.read_notebook.ReadNotebookFragment
import com.garreno.app.ui.splash.SplashFragment
import com.garreno.app.ui.stories.camera.StoriesCameraFragment
import com.garreno.app.ui.stories.preview.StoriesPreviewFragment
import com.garreno.app.ui.stories.success.StoriesSuccessFragment
import com.garreno.app.ui.terms.TermsFragment
import com.garreno.app.utils.download.PdfDownloader
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.GsonBuilder
import community.BaseCommunityViewModel
import config.ServiceConfig
import app.network.ConnectionSource as Resource
import createpost.CreatePostViewModel
import com.garreno.persistence.repository.local.MyDatabase as DatabaseHelper
import aws.smithy.kotlin.runtime.text.encoding.Encodable
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding
import com.garreno.app.ui.main.product_detail.DownloadViewModel
import com.garreno.app.ui.main.downloads.DownloadsViewModel
import downloadsbyproduct.DownloadsByProductViewModel
import notebook.EditNotebookViewModel
import register.RegisterViewModel as EditProfileViewModel
import emailconfirmation.EmailConfirmationViewModel
import favorites.FavoritesViewModel
import com.garreno.app.ui.lesson.get_lesson.GetLessonViewModel
import app.home.HomeViewModel
import live.LiveViewModel
import br.com.alvebex.stories.repository.StoriesRepository
import br.com.alvebex.stories.viewmodel.StoriesViewModel
import login.LoginViewModel
import app.ui.main.MainViewModel
import app.network.ConnectionSource as ConnectivityChecker
import app.network.ConnectionSource as NetworkMonitor
import notebook.NotebookViewModel
import notifications.NotificationsViewModel
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.ext.getFullName
import pdfreader.PdfReaderViewModel
import com.garreno.app.ui.lesson.lesson_detail.media.service.MediaServiceHandler as PlaybackController
import app.community.postdetail.FileStateViewModel
import storage.TokenStorage as AppPreferences
import config.ConfigStore as PreferencesManager
import com.garreno.app.ui.main.product_detail.DownloadViewModel as ProductViewModel
import config.AppConfig as ConfigProvider
import quiz.QuizViewModel
import app.ui.click.RatingViewModel
import notebook.EditNotebookViewModel as ReadNotebookViewModel
import passwordrecovery.PasswordRecoveryInfosViewModel as PasswordRecoveryEmailViewModel
import passwordrecovery.PasswordRecoveryInfosViewModel
import report.ReportService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import com.garreno.app.api.Api as ApiService
import com.garreno.app.api.ConfigRepository as CacheManager
import app.ui.callbacks.AccessManager as SessionManager
import com.garreno.app.ui.main.settings.SettingsViewModel
import app.ui.main.MainViewModel as SplashViewModel
import analytics.Analytics
import storage.TokenStorage
import stories.StoriesCameraViewModel
import stories.StoriesCameraViewModel as StoriesPreviewViewModel
import stories.StoriesCameraViewModel as StoriesSuccessViewModel
import strings.Strings
import viewmodels.SubscriptionViewModel
import terms.TermsViewModel
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.reflect.KClass
import purchases.PurchasesViewModel
import videoplayer.WebVideoPlayerViewModel
import com.garreno.app.ui.main.profile.ProfileViewModel

/**
 * Numbered lambdas selected by [index]: Koin module declarations and small value transforms.
 */
class ModuleDefinitions(val index: Int) : (Any?) -> Any? {

    /**
     * Adds ViewModel definitions to the given Module. Nothing is constructed here: each lambda
     * runs only when a ViewModel of that type is requested. Each get() is then resolved by the
     * constructor parameter's type, so a missing dependency fails at injection time, not at
     * registration.
     */
    private fun registerViewModels(o: Any?): Any? {
        // The cast fails with ClassCastException unless the argument is a Koin Module. Inside
        // with, every viewModel and factory call adds to that module.
        with(o as Module) {
            viewModel { MainViewModel(get(), get(), get(), get()) }
            viewModel { AccountViewModel(get(), get(), get(), get()) }
            viewModel { SplashViewModel(get(), get(), get(), get()) }
            viewModel { AuthViewModel(get()) }
            viewModel { LoginViewModel(get()) }
            viewModel { PasswordRecoveryEmailViewModel(get()) }
            viewModel { HomeViewModel(get(), get()) }
            viewModel { BaseCommunityViewModel(get(), get()) }
            viewModel { CreatePostViewModel(get(), get(), get()) }
            viewModel { NotificationsViewModel(get(), get()) }
            viewModel { TermsViewModel(get()) }
            // Declared with factory rather than viewModel, so every request builds a new
            // CastTvViewModel instead of one tied to a ViewModelStoreOwner.
            factory { CastTvViewModel(get(), get()) }
            viewModel { DownloadViewModel(get(), get()) }
            viewModel { LessonDetailViewModel(get(), get(), get()) }
            viewModel { PasswordRecoveryInfosViewModel(get()) }
            viewModel { SettingsViewModel() }
            viewModel { PdfReaderViewModel(get(), get(), get()) }
            viewModel { ChangePasswordViewModel(get()) }
            viewModel { SubscriptionViewModel(get()) }
            viewModel { EditProfileViewModel(get(), get(), get()) }
            viewModel { ProductViewModel(get(), get()) }
            viewModel { DownloadsViewModel() }
            viewModel { DownloadsByProductViewModel(get()) }
            viewModel { EmailConfirmationViewModel(get()) }
            viewModel { FileStateViewModel(get(), get(), get()) }
            viewModel { QuizViewModel(get(), get()) }
            viewModel { LiveViewModel(get()) }
            viewModel { GetLessonViewModel(get(), get()) }
            viewModel { SearchViewModel(get(), get()) }
            viewModel { RatingViewModel() }
            viewModel { FavoritesViewModel(get()) }
            viewModel { CertificatesViewModel(get(), get()) }
            viewModel { StoriesCameraViewModel() }
            viewModel { StoriesPreviewViewModel() }
            viewModel { StoriesSuccessViewModel() }
            // StoriesRepository is built inline and not looked up, so each StoriesViewModel gets
            // its own repository around the injected dependency.
            viewModel { StoriesViewModel(StoriesRepository(get())) }
            viewModel { AttachmentsViewModel(get(), get(), get()) }
            viewModel { NotebookViewModel(get()) }
            viewModel { ReadNotebookViewModel(get()) }
            viewModel { EditNotebookViewModel(get()) }
            viewModel { PurchasesViewModel(get()) }
            viewModel { WebVideoPlayerViewModel() }
            viewModel { ProfileViewModel() }
        }
        // Returns Unit so that this helper matches the (Any?) -> Any? result the module branches
        // of invoke return.
        return Unit
    }

    /**
     * Dispatches on the index given to the constructor; any value outside 0 to 28, negatives
     * included, falls to the else branch. Branches that cast o throw ClassCastException when
     * handed a value of another type.
     */
    override fun invoke(o: Any?): Any? {
        return when (index) {
            0 -> Unit
            1 -> Unit
            // Gives the class's fully qualified name through Koin's getFullName extension on
            // KClass.
            2 -> (o as KClass<*>).getFullName()
            3 -> true
            4 -> {
                // Throws ClassCastException unless o is a Map.Entry whose value is an Encodable.
                val existing = o as Map.Entry<*, *>
                // Re-encodes the entry's stored value for signing. The entry itself is left
                // untouched.
                (existing.value as Encodable).reencode(PercentEncoding.SigV4)
            }
            5 -> o
            // Every match of Strings.multipleSpaces is replaced by one space before the ends are
            // trimmed. Trimming last also removes a single space that a match at either end leaves
            // behind.
            6 -> Strings.multipleSpaces.replace(o as String, " ").trim().toString()
            7 -> (o as String).trim()
            8 -> {
                val entry = o as Map.Entry<*, *>
                (entry.key as String).lowercase() to entry.value
            }
            // Exposes the pair's first element as a CharSequence. The cast throws if that element
            // is not one.
            9 -> (o as Pair<*, *>).first as CharSequence
            10 -> {
                // "name:value1,value2", each value passed through lambda 6
                val pair = o as Pair<*, *>
                // The cast of ModuleDefinitions(6) holds because branch 6 always returns a String.
                @Suppress("UNCHECKED_CAST")
                val values = (pair.second as Iterable<String>)
                    .joinToString(",", transform = ModuleDefinitions(6) as (Any?) -> CharSequence)
                (pair.first as String) + ":" + values
            }
            11 -> 0
            12 -> 0
            13 -> {
                (o as FirebaseRemoteConfigSettings.Builder).setMinimumFetchIntervalInSeconds(3600L)
                Unit
            }
            14 -> Unit
            15 -> (o as String).trim()
            16 -> o
            17 -> Unit
            // Each call creates a new View. keepScreenOn only has effect while that view is
            // attached to a visible window.
            18 -> View(o as Context).apply { keepScreenOn = true }
            19 -> {
                with(o as Module) {
                    // These singletons call androidContext(), which throws when Koin was started
                    // without an Android context. The error appears on first resolution, not at
                    // registration.
                    single { ServiceConfig(androidContext()) }
                    // Registered under the RequestManager type (imported as k_2). Glide.with given
                    // an application context returns a manager tied to the application lifecycle,
                    // not to a screen.
                    single<k_2> { Glide.with(androidContext()) }
                    single { Analytics(androidContext()) }
                    single { TokenStorage(androidContext()) }
                    single { AppPreferences(androidContext()) }
                    single { Resource(get()) }
                    single { PreferencesManager(get()) }
                }
                Unit
            }
            20 -> {
                with(o as Module) {
                    // This interceptor forwards each request unchanged via chain.proceed.
                    single<Interceptor> { Interceptor { chain -> chain.proceed(chain.request()) } }
                    // The named qualifier means only get<OkHttpClient>(named("OkHttpClient"))
                    // finds this client; an unqualified get<OkHttpClient>() does not match it.
                    single<OkHttpClient>(named("OkHttpClient")) {
                        OkHttpClient.Builder()
                            .addInterceptor(get<Interceptor>())
                            .build()
                    }
                    single<Retrofit>(named("retrofit")) {
                        Retrofit.Builder()
                            .baseUrl(BuildConfig.BASE_API_ENDPOINT)
                            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
                            .client(get<OkHttpClient>(named("OkHttpClient")))
                            .build()
                    }
                    single<Api> {
                        // Retrofit generates the Api implementation once here; because the
                        // definition is a single, every injection shares that proxy.
                        get<Retrofit>(named("retrofit"))
                            .create(Api::class.java)
                    }
                    // A single-thread executor runs submitted tasks one at a time, in submission
                    // order.
                    single<ExecutorService> { Executors.newSingleThreadExecutor() }
                }
                Unit
            }
            21 -> {
                with(o as Module) {
                    // A separate client built without the Interceptor registered in branch 20, so
                    // transfer calls skip it.
                    single<OkHttpClient>(named("transferOkHttpClient")) { OkHttpClient.Builder().build() }
                    single<Retrofit>(named("transferRetrofit")) {
                        // newBuilder copies the base URL and converter factory of the "retrofit"
                        // instance and only replaces the client. Resolving this therefore also
                        // builds the "retrofit" single and its OkHttpClient if they do not exist
                        // yet.
                        get<Retrofit>(named("retrofit")).newBuilder()
                            .client(get<OkHttpClient>(named("transferOkHttpClient")))
                            .build()
                    }
                    single<TransferApi> {
                        // TransferApi calls share the main base URL and Gson converter but go
                        // through the transfer client.
                        get<Retrofit>(named("transferRetrofit"))
                            .create(TransferApi::class.java)
                    }
                    single<ExecutorService> { Executors.newSingleThreadExecutor() }
                }
                Unit
            }
            22 -> {
                with(o as Module) {
                    // Repositories are singletons, so every consumer shares one instance and
                    // whatever state it keeps. Their get() calls resolve by constructor parameter
                    // type.
                    single { ContentRepository(get()) }
                    single { FileUploadRepository(get(), get()) }
                    single { LessonRepository(get(), get(), get()) }
                    single { NotificationRepository(get(), get()) }
                    single { AuthRepository(get(), get()) }
                    single { ReportService(get()) }
                    // PdfDownloader also needs androidContext(), so it fails on first use if Koin
                    // has no Android context.
                    single { PdfDownloader(androidContext(), get()) }
                }
                Unit
            }
            23 -> {
                with(o as Module) {
                    // Fragments are declared as factories, so every request returns a new
                    // instance. One Fragment instance cannot be added to a FragmentManager in two
                    // places at once.
                    factory { SplashFragment() }
                    factory { MainFragment() }
                    factory { AuthFragment() }
                    factory { LoginFragment() }
                    factory { RegisterFragment() }
                    factory { HomeFragment() }
                    factory { CommunityFragment() }
                    factory { CreatePostFragment() }
                    factory { NotificationsFragment() }
                    factory { TermsFragment() }
                    factory { CastTVFragment() }
                    factory { ProductDetailFragment() }
                    factory { LessonDetailFragment() }
                    factory { PasswordRecoveryEmailFragment() }
                    factory { PasswordRecoveryInfosFragment() }
                    factory { ProductDescriptionFragment() }
                    factory { SettingsFragment() }
                    factory { PDFReaderFragment() }
                    factory { ChangePasswordFragment() }
                    factory { ProfileFragment() }
                    factory { EditProfileFragment() }
                    factory { AudioPlayerFragment() }
                    factory { WebVideoPlayerFragment() }
                    factory { DownloadsFragment() }
                    factory { DownloadsByProductFragment() }
                    factory { EmailConfirmationFragment() }
                    factory { PostDetailFragmentV2() }
                    factory { QuizFragment() }
                    factory { LiveFragment() }
                    factory { BottomSheetDialogFragment() }
                    factory { GetLessonFragment() }
                    factory { SearchFragment() }
                    factory { RatingDialogFragment() }
                    factory { FavoritesFragment() }
                    factory { BaseCommunityFragment() }
                    factory { PrivateTagPostsFragment() }
                    factory { StoriesCameraFragment() }
                    factory { StoriesPreviewFragment() }
                    factory { StoriesSuccessFragment() }
                    factory { AttachmentsFragment() }
                    factory { MyPurchasesFragment() }
                    factory { MySubscriptionsFragment() }
                    factory { SubscriptionDetailFragment() }
                    factory { SelectPostTypeFragment() }
                    factory { NotebookFragment() }
                    factory { EditNotebookFragment() }
                    factory { ReadNotebookFragment() }
                    factory { HomeMenuFragment() }
                    factory { AppDisabledFragment() }
                }
                Unit
            }
            // Delegates to registerViewModels, which returns Unit like the other module branches.
            24 -> registerViewModels(o)
            25 -> {
                // The cast throws unless o is exactly that builder type. Its config and the value
                // 15 are passed to SwitchLambda unchanged.
                val builder = o as aws.smithy.kotlin.runtime.retries.b_2
                SwitchLambda(builder.config, 15)
            }
            26 -> {
                with(o as Module) {
                    // Built from the "retrofit" definition of branch 20, so that module must be
                    // loaded before this single is resolved.
                    single { get<Retrofit>(named("retrofit")).create(ApiService::class.java) }
                    // The session property is assigned after construction, so SessionManager
                    // exists briefly before the session is set. Koin resolves that dependency by
                    // the property's type.
                    single { SessionManager().apply { session = get() } }
                    single { CacheManager(get(), get()) }
                    // getInstance supplies the database, and the single keeps the first result for
                    // all later injections.
                    single { DatabaseHelper.getInstance(androidContext()) }
                    single { NetworkMonitor(get()) }
                    single { ConnectivityChecker(get()) }
                    single { ConfigProvider(get()) }
                    // A factory, so every request builds a new ExoPlayer. Whoever receives one
                    // must release it; nothing in this module does.
                    factory<ExoPlayer> { ExoPlayer.Builder(androidContext()).build() }
                    single { PlaybackController(get(), get()) }
                    single { MediaServiceHandler(get(), get()) }
                }
                Unit
            }
            27 -> Unit
            28 -> o
            else -> {
                // Builds a JSON-style member from the entry: ("a", 1) gives "\"a\":1". The value
                // is concatenated through its string form without quotes, so a null value gives
                // "\"a\":null".
                val entry = o as Map.Entry<*, *>
                "\"" + (entry.key as String) + "\":" + entry.value
            }
        }
    }
}
