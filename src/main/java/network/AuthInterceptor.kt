package network

import app.ui.callbacks.AuthSession
import okhttp3.Interceptor
import okhttp3.Response

/** Adds the common headers and, once logged in, the user's token to every API request. */
class AuthInterceptor(private val session: AuthSession, private val headers: RequestHeaders) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        headers.values.forEach { (name, value) -> request.header(name, value) }
        session.save.get(String::class.java, "auth")?.let { request.header("Authorization", "Bearer $it") }
        return chain.proceed(request.build())
    }
}
