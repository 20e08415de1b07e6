package backend

import androidx.lifecycle.LiveData
import app.ui.callbacks.AuthSession
import com.garreno.app.BuildConfig
import com.garreno.app.api.Api
import com.garreno.app.api.Resource
import com.garreno.app.ui.waitFor
import network.AuthInterceptor
import network.RequestHeaders
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import storage.TokenStorage

/** One backend stand-in for the test JVM; the app finds it through the api.base.url setting. */
object TestBackend {
    val url: String by lazy {
        System.getProperty("api.base.url") ?: BackendServer().start().baseUrl.also { System.setProperty("api.base.url", it) }
    }

    /** The Api as the app's network module builds it: token interceptor, Gson, BuildConfig's base URL. */
    fun api(storage: TokenStorage): Api {
        url
        val session = AuthSession().apply { save = storage }
        val client = OkHttpClient.Builder().addInterceptor(AuthInterceptor(session, RequestHeaders())).build()
        return Retrofit.Builder().baseUrl(BuildConfig.BASE_API_ENDPOINT).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(Api::class.java)
    }

    /** Runs the main looper until the resource is no longer loading. */
    fun <T> await(data: LiveData<Resource<T>>): Resource<T> {
        data.observeForever { }
        return waitFor { data.value?.takeIf { it.status != Resource.Status.LOADING } }
    }
}
