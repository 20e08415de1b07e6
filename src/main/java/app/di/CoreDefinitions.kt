/*
 * Supplies the objects behind Koin definitions: each instance holds one fixed index, and invoke
 * builds the object for that index, getting its dependencies from the Scope passed in. Indexes 0
 * to 6 build ViewModels from repositories. Indexes 7 to 13 build the network and image stack: the
 * OkHttpClient (8) is fetched by name for Retrofit (9), which is fetched by name to create Api
 * (10), and RequestOptions (12) feed the Glide RequestManager (13). Indexes 14 to 18 build
 * Analytics, TokenStorage, AuthSession, RequestHeaders and AccessManager. AuthSession is the type
 * that indexes 7 and 18 request. The remaining indexes return fragments.
 */
package app.di

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle as U_2
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.garreno.app.BuildConfig
import com.garreno.app.api.Api
import com.garreno.app.di.StringListType
import com.garreno.app.repository.AuthRepository
import com.garreno.app.repository.ContentRepository
import com.garreno.app.repository.FileUploadRepository
import com.garreno.app.repository.LessonRepository
import com.garreno.app.ui.auth.password_recovery.PasswordRecoveryEmailFragment
import com.garreno.app.ui.auth.password_recovery.PasswordRecoveryInfosFragment
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.app.ui.lesson.pdf_reader.PDFReaderFragment
import com.garreno.app.ui.main.cast_tv.CastTVFragment
import com.garreno.app.ui.main.change_password.ChangePasswordFragment
import com.garreno.app.ui.main.product_detail.ProductDescriptionFragment
import com.garreno.app.ui.main.product_detail.ProductDetailFragment
import com.garreno.app.ui.main.profile.ProfileFragment
import com.garreno.app.ui.main.settings.SettingsFragment
import com.garreno.app.ui.splash.SplashFragment
import com.garreno.persistence.model.Configs
import com.garreno.persistence.model.User
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import services.Analytics
import common.JsonTypeAdapter
import community.BaseCommunityViewModel
import createpost.CreatePostViewModel
import mainscreen.DataViewModel
import register.RegisterViewModel as FeedRepositoryViewModel
import app.home.HomeViewModel as LessonViewModel
import login.LoginViewModel
import network.AuthInterceptor
import network.RequestHeaders
import notifications.NotificationsViewModel
import report.ReportService
import app.ui.callbacks.AccessManager
import app.ui.callbacks.AuthSession
import java.io.File
import java.lang.reflect.Type
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import storage.TokenStorage

/**
 * Definições para as dependências centrais do aplicativo.
 *
 * Esta classe é responsável por definir as dependências que são usadas por várias
 * partes do aplicativo, como Retrofit, OkHttp, Glide e outras.
 */
public class CoreDefinitions(
    // Índice da definição criada por esta instância
    @JvmField val definition: Int
) : (Scope, ParametersHolder) -> Any {

    // Cria a instância correspondente à definição selecionada
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Dispatches on the index fixed at construction. The parameters holder is never read, so
        // every dependency comes from scope lookups by type. A name qualifier is used only in the
        // Retrofit and Api cases.
        return when (definition) {
            // If a requested type has no binding in the scope, scope.get throws, so building a
            // definition fails when any of its dependencies is unbound.
            0 -> {
                val authRepository = scope.get<AuthRepository>(AuthRepository::class, null, null)
                val reportService = scope.get<ReportService>(ReportService::class, null, null)
                DataViewModel(authRepository, reportService)
            }
            1 -> {
                val authRepository = scope.get<AuthRepository>(AuthRepository::class, null, null)
                LoginViewModel(authRepository)
            }
            2 -> {
                val authRepository = scope.get<AuthRepository>(AuthRepository::class, null, null)
                val fileUploadRepository = scope.get<FileUploadRepository>(FileUploadRepository::class, null, null)
                // U_2 is the import alias of SavedStateHandle. Indexes 2 to 5 can only be resolved
                // where the scope can supply one.
                val savedState = scope.get<U_2>(U_2::class, null, null)
                // FeedRepositoryViewModel is an import alias; the class built here is
                // register.RegisterViewModel.
                FeedRepositoryViewModel(authRepository, fileUploadRepository, savedState)
            }
            3 -> {
                val lessonRepository = scope.get<LessonRepository>(LessonRepository::class, null, null)
                val savedState = scope.get<U_2>(U_2::class, null, null)
                // LessonViewModel is an import alias; the class built here is
                // app.home.HomeViewModel.
                LessonViewModel(lessonRepository, savedState)
            }
            4 -> {
                val contentRepository = scope.get<ContentRepository>(ContentRepository::class, null, null)
                val savedState = scope.get<U_2>(U_2::class, null, null)
                BaseCommunityViewModel(contentRepository, savedState)
            }
            5 -> {
                val contentRepository = scope.get<ContentRepository>(ContentRepository::class, null, null)
                val fileUploadRepository = scope.get<FileUploadRepository>(FileUploadRepository::class, null, null)
                val savedState = scope.get<U_2>(U_2::class, null, null)
                CreatePostViewModel(contentRepository, fileUploadRepository, savedState)
            }
            6 -> {
                val authRepository = scope.get<AuthRepository>(AuthRepository::class, null, null)
                val contentRepository = scope.get<ContentRepository>(ContentRepository::class, null, null)
                NotificationsViewModel(authRepository, contentRepository)
            }
            7 -> {
                val authSession = scope.get<AuthSession>(AuthSession::class, null, null)
                val requestHeaders = scope.get<RequestHeaders>(RequestHeaders::class, null, null)
                // The interceptor gets the session and the header holder from the scope. These are
                // the types built by indexes 16 and 17.
                AuthInterceptor(authSession, requestHeaders)
            }
            8 -> {
                // Crie uma instância do OkHttpClient com Cache e Interceptor
                val level = HttpLoggingInterceptor.Level.NONE
                // The logging interceptor is still added to the chain, but with level NONE it
                // passes calls through without writing anything.
                val logging = HttpLoggingInterceptor()
                logging.setLevel(level)

                val cacheDir: File = scope.androidContext().cacheDir
                val cache = Cache(cacheDir, 5242880L) /* 5 MB Cache */
                // OkHttp runs application interceptors in the order added. The offline cache
                // interceptor runs first and is handed the scope itself. Next comes whatever
                // Interceptor the scope binds, and logging runs last, so it would see the request
                // as the earlier two left it.
                val builder = OkHttpClient.Builder()
                    .cache(cache)
                    .addInterceptor(OfflineCacheInterceptor(scope))
                    .addInterceptor(scope.get<Interceptor>(Interceptor::class, null, null))
                    .addInterceptor(logging)
                val unit = TimeUnit.SECONDS
                // The built client is the last expression of the block, so it is what this case
                // returns, with 30-second connect, read and write timeouts.
                builder.connectTimeout(30L, unit)
                    .readTimeout(30L, unit)
                    .writeTimeout(30L, unit)
                    .build()
            }
            9 -> {
                // Configura o Retrofit
                val type1: Type = StringListType().type
                // JsonTypeAdapter is registered only for the Type that StringListType reports; all
                // other types keep Gson's default handling.
                val gson: Gson = GsonBuilder()
                    .registerTypeAdapter(type1, JsonTypeAdapter())
                    .setStrictness(Strictness.LENIENT) // Permite JSON menos rigoroso
                    .create()
                val builder = Retrofit.Builder()
                    .baseUrl(BuildConfig.BASE_API_ENDPOINT) // URL base para todas as chamadas de API
                    .addConverterFactory(GsonConverterFactory.create(gson)) // Converte JSON usando Gson
                // The client is looked up under the name qualifier "OkHttpClient", so an
                // OkHttpClient must be bound under exactly that name or resolution fails.
                val qualifier = StringQualifier("OkHttpClient")
                builder.client(scope.get<OkHttpClient>(OkHttpClient::class, qualifier, null)) // OkHttp client com cache e interceptor
                    .build()
            }
            10 -> {
                // Cria o serviço de API usando o Retrofit
                val qualifier = StringQualifier("retrofit")
                // Retrofit.create returns a generated implementation of the Api interface. Its
                // calls go through the Retrofit instance bound under the name "retrofit".
                scope.get<Retrofit>(Retrofit::class, qualifier, null).create(Api::class.java)
            }
            // Define um pool de 5 threads para o ExecutorService
            11 -> Executors.newFixedThreadPool(5)
            // Configura as opções padrão para carregar imagens
            12 -> RequestOptions().placeholder(2131099951).centerCrop()
            13 -> {
                // Configura o Glide para carregar imagens
                val requestManager: RequestManager = Glide.with(scope.androidContext())
                val options = scope.get<RequestOptions>(RequestOptions::class, null, null)
                // setDefaultRequestOptions replaces the manager's defaults. The lock on the
                // manager keeps two threads from applying the options at the same time.
                synchronized(requestManager) {
                    requestManager.setDefaultRequestOptions(options) // Configurações padrão para o Glide
                }
                requestManager
            }
            14 -> {
                // Singleton para analytics
                val context: Context = scope.androidContext()
                // When an instance is already stored on Analytics it is reused. Later resolutions
                // then return that same object, and the context they supply is not used.
                if (Analytics.instance == null) {
                    Analytics.instance = Analytics(context)
                }
                Analytics.instance!!
            }
            15 -> {
                // Singleton para armazenamento de tokens
                val context = scope.get<Context>(Context::class, null, null)
                // The Context comes from a type lookup in the scope rather than from
                // androidContext.
                TokenStorage(context)
            }
            16 -> {
                // AuthSession com os dados do usuário logado e as configurações salvas
                val storage = scope.get<TokenStorage>(TokenStorage::class, null, null)
                val analytics = scope.get<Analytics>(Analytics::class, null, null)
                // All fields are assigned before saveUser, clearUser or saveCastKey is called on
                // the session.
                val session = AuthSession()
                session.save = storage
                session.analytics = analytics
                session.userLiveData = MutableLiveData()
                session.configsLiveData = MutableLiveData()
                session.castKeyLiveData = MutableLiveData()
                // Restores the user stored under "logged_user". If none is stored, the session is
                // cleared; otherwise the stored user is passed to saveUser.
                val user: User? = storage.read(User::class.java, "logged_user")
                if (user == null) {
                    session.clearUser()
                } else {
                    session.saveUser(user)
                }
                val configs: Configs? = storage.read(Configs::class.java, "configs")
                // The configs value, which may be null, is published to the LiveData and written
                // back under the same "configs" key.
                session.configsLiveData.value = configs
                session.save.write(configs, "configs")
                val castKey: String? = storage.read(String::class.java, "cast_key")
                // The key read from "cast_key" is passed to saveCastKey even when it is null.
                session.saveCastKey(castKey)
                session
            }
            17 -> RequestHeaders()
            18 -> {
                val session = scope.get<AuthSession>(AuthSession::class, null, null)
                val accessManager = AccessManager()
                // The AccessManager holds the AuthSession that the scope resolves.
                accessManager.session = session
                accessManager
            }
            // Indexes 19 to 28 each return a new fragment on every call. Any index outside 0 to
            // 28, such as 29 or -1, falls to the else branch and yields ProfileFragment.
            19 -> SplashFragment()
            20 -> CastTVFragment()
            21 -> ProductDetailFragment()
            22 -> LessonDetailFragment()
            23 -> PasswordRecoveryEmailFragment()
            24 -> PasswordRecoveryInfosFragment()
            25 -> ProductDescriptionFragment()
            26 -> SettingsFragment()
            27 -> PDFReaderFragment()
            28 -> ChangePasswordFragment()
            else -> ProfileFragment()
        }
    }
}
