package app.di

import android.content.Context
import androidx.lifecycle.I_2
import androidx.lifecycle.U_2
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.garreno.app.api.Api
import com.garreno.app.di.`AppModuleKt$apiModule$1$3$type$1`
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
import common.Analytics
import common.JsonTypeAdapter
import common.TokenStorage
import community.BaseCommunityViewModel
import createpost.CreatePostViewModel
import mainscreen.DataViewModel
import dc.n_2
import feed.FeedRepositoryViewModel
import lesson.LessonViewModel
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

/**
 * Definições para as dependências centrais do aplicativo.
 *
 * Esta classe é responsável por definir as dependências que são usadas por várias
 * partes do aplicativo, como Retrofit, OkHttp, Glide e outras.
 */
public class CoreDefinitions(
    // Índice da definição criada por esta instância
    @JvmField val definition: Int
) : n_2<le.a_2, ie.a_2, Any> {

    // Cria a instância correspondente à definição selecionada
    override fun invoke(scope: le.a_2, parameters: ie.a_2): Any {
        // The index picks which object this factory builds, so each number must keep matching the
        // slot it was registered under. Any unmatched index, including negatives and values above
        // 28, falls through to ProfileFragment.
        return when (definition) {
            0 -> {
                val authRepository = scope.a<AuthRepository>(AuthRepository::class, null, null)
                val reportService = scope.a<ReportService>(ReportService::class, null, null)
                DataViewModel(authRepository, reportService)
            }
            1 -> {
                val authRepository = scope.a<AuthRepository>(AuthRepository::class, null, null)
                LoginViewModel(authRepository)
            }
            2 -> {
                val authRepository = scope.a<AuthRepository>(AuthRepository::class, null, null)
                val fileUploadRepository = scope.a<FileUploadRepository>(FileUploadRepository::class, null, null)
                val savedState = scope.a<U_2>(U_2::class, null, null)
                FeedRepositoryViewModel(authRepository, fileUploadRepository, savedState)
            }
            3 -> {
                val lessonRepository = scope.a<LessonRepository>(LessonRepository::class, null, null)
                val savedState = scope.a<U_2>(U_2::class, null, null)
                LessonViewModel(lessonRepository, savedState)
            }
            4 -> {
                val contentRepository = scope.a<ContentRepository>(ContentRepository::class, null, null)
                val savedState = scope.a<U_2>(U_2::class, null, null)
                BaseCommunityViewModel(contentRepository, savedState)
            }
            5 -> {
                val contentRepository = scope.a<ContentRepository>(ContentRepository::class, null, null)
                val fileUploadRepository = scope.a<FileUploadRepository>(FileUploadRepository::class, null, null)
                val savedState = scope.a<U_2>(U_2::class, null, null)
                CreatePostViewModel(contentRepository, fileUploadRepository, savedState)
            }
            6 -> {
                val authRepository = scope.a<AuthRepository>(AuthRepository::class, null, null)
                val contentRepository = scope.a<ContentRepository>(ContentRepository::class, null, null)
                NotificationsViewModel(authRepository, contentRepository)
            }
            7 -> {
                val authSession = scope.a<AuthSession>(AuthSession::class, null, null)
                val requestHeaders = scope.a<RequestHeaders>(RequestHeaders::class, null, null)
                AuthInterceptor(authSession, requestHeaders)
            }
            8 -> {
                // Crie uma instância do OkHttpClient com Cache e Interceptor
                val level = HttpLoggingInterceptor.Level.NONE
                // With level NONE the logging interceptor stays in the chain but writes nothing.
                val logging = HttpLoggingInterceptor()
                logging.setLevel(level)

                val cacheDir: File = F.s_2.f(scope).cacheDir
                // 5242880 bytes is 5 × 1024 × 1024, which is 5 MiB of disk cache in the cache
                // directory.
                val cache = Cache(cacheDir, 5242880L) /* 5 MB Cache */
                // Interceptors run in the order added: the offline cache interceptor first, then
                // the Interceptor resolved from scope, then logging. Logging therefore sees each
                // request after the first two have changed it.
                val builder = OkHttpClient.Builder()
                    .cache(cache)
                    .addInterceptor(OfflineCacheInterceptor(scope))
                    .addInterceptor(scope.a<Interceptor>(Interceptor::class, null, null))
                    .addInterceptor(logging)
                // Each of the three 30-second limits applies to its own phase (connect, each read,
                // each write), not to the call as a whole.
                val unit = TimeUnit.SECONDS
                builder.connectTimeout(30L, unit)
                    .readTimeout(30L, unit)
                    .writeTimeout(30L, unit)
                    .build()
            }
            9 -> {
                // Configura o Retrofit
                val type1: Type = `AppModuleKt$apiModule$1$3$type$1`().type
                // registerTypeAdapter matches the exact Type given, so JsonTypeAdapter is used
                // only where that exact type is deserialized.
                val gson: Gson = GsonBuilder()
                    .registerTypeAdapter(type1, JsonTypeAdapter())
                    .setStrictness(Strictness.LENIENT) // Permite JSON menos rigoroso
                    .create()
                val builder = Retrofit.Builder()
                    .baseUrl("https://api.courses.example/api/v1/") // URL base para todas as chamadas de API
                    .addConverterFactory(GsonConverterFactory.create(gson)) // Converte JSON usando Gson
                // This name must match the one the OkHttpClient definition was registered under
                // for the lookup to find it.
                val qualifier = je.b_2("OkHttpClient")
                builder.client(scope.a<OkHttpClient>(OkHttpClient::class, qualifier, null)) // OkHttp client com cache e interceptor
                    .build()
            }
            10 -> {
                // Cria o serviço de API usando o Retrofit
                val qualifier = je.b_2("retrofit")
                scope.a<Retrofit>(Retrofit::class, qualifier, null).create(Api::class.java)
            }
            // Define um pool de 5 threads para o ExecutorService
            11 -> Executors.newFixedThreadPool(5)
            // Configura as opções padrão para carregar imagens
            12 -> Y8.e_2().j(2131099951).e()
            13 -> {
                // Configura o Glide para carregar imagens
                val requestManager: RequestManager = Glide.with(F.s_2.f(scope))
                val options = scope.a<Y8.e_2>(Y8.e_2::class, null, null)
                // Locking the RequestManager keeps the change of default options from interleaving
                // with other code that locks the same instance.
                synchronized(requestManager) {
                    requestManager.n(options) // Configurações padrão para o Glide
                }
                requestManager
            }
            14 -> {
                // Singleton para analytics
                val context: Context = F.s_2.f(scope)
                // After the first call, later calls return the stored Analytics.instance, whatever
                // context the scope now gives.
                if (Analytics.instance == null) {
                    Analytics.instance = Analytics(context)
                }
                Analytics.instance!!
            }
            15 -> {
                // Singleton para armazenamento de tokens
                val context = scope.a<Context>(Context::class, null, null)
                // This branch builds a new TokenStorage every time it runs; sharing a single
                // instance depends on how the definition is registered.
                TokenStorage(context)
            }
            16 -> {
                // AuthSession com os dados do usuário logado e as configurações salvas
                val storage = scope.a<TokenStorage>(TokenStorage::class, null, null)
                val analytics = scope.a<Analytics>(Analytics::class, null, null)
                val session = AuthSession()
                session.storage = storage
                session.analytics = analytics
                // The three state holders are set before the stored user, configs and cast key are
                // applied below.
                session.userState = I_2()
                session.configsState = I_2()
                session.sessionState = I_2()
                val user: User? = storage.load(User::class.java, "logged_user")
                // If nothing is stored under "logged_user", clearLoggedUser runs instead of
                // passing null to setLoggedUser.
                if (user == null) {
                    session.clearLoggedUser()
                } else {
                    session.setLoggedUser(user)
                }
                val configs: Configs? = storage.load(Configs::class.java, "configs")
                // configs is null when nothing was stored, and that value goes to configsState and
                // back to storage under the same key.
                session.configsState.l(configs)
                session.storage.save(configs, "configs")
                // A missing cast key is passed to setCastKey as null.
                val castKey: String? = storage.load(String::class.java, "cast_key")
                session.setCastKey(castKey)
                session
            }
            17 -> RequestHeaders()
            18 -> {
                val session = scope.a<AuthSession>(AuthSession::class, null, null)
                // The session is set by field assignment after construction, so it is unset until
                // the next line runs.
                val accessManager = AccessManager()
                accessManager.session = session
                accessManager
            }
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
