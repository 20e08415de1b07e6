/*
 * Rewrites the Cache-Control header of each outgoing request by network state and passes the copy
 * down the chain: online requests accept cached responses up to 30 seconds old, and offline
 * requests must be served from the cache, even if up to a week stale.
 */
package app.di

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

import org.koin.android.ext.koin.androidContext

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import org.koin.core.scope.Scope

class OfflineCacheInterceptor(@JvmField val context: Scope) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        // Check whether the device has a usable network
        val isOnline = (context
            .androidContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).run {
            // Only Wi-Fi, cellular and Ethernet count as online; no active network or no
            // capabilities gives false.
            activeNetwork?.let { getNetworkCapabilities(it)?.let {
                when {
                        it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                        it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                        it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                        else -> false
                    }
                }
            } ?: false
        }

        // Multiplication binds before concatenation, so max-stale becomes 604800 seconds; OkHttp
        // answers an only-if-cached request that has no cached response with 504.
        val newRequest = if (isOnline) {
            request.newBuilder()
                .header("Cache-Control", "public, max-age=" + 30)
                .build()
        } else {
            // When offline, force the cached data to be used for an entire week
            request.newBuilder()
                .header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 7)
                .build()
        }

        return chain.proceed(newRequest)
    }
}
