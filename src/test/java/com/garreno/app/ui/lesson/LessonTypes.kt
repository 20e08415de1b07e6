package com.garreno.app.ui.lesson

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import backend.TestBackend
import com.garreno.app.api.Api
import com.garreno.app.repository.AuthRepository
import com.garreno.app.ui.MainActivity
import com.garreno.persistence.model.LoginRequest
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import storage.TokenStorage

/** Opens the stand-in's lessons of each type (product 400, data ids 400-499) as a signed-in user would. */
object LessonTypes {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Signs [email] in; the Api answers as that user. */
    fun signIn(email: String, password: String): Api {
        val storage = TokenStorage(app)
        return TestBackend.api(storage).also { TestBackend.await(AuthRepository(it, storage).login(LoginRequest(email, password))) }
    }

    /** The app as its push for lesson [id] opens it ("screen" and "id" extras). */
    fun openLessonPush(id: Int): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)
            .putExtra("screen", "lesson").putExtra("id", id.toString())).setup().get()

    /** The device is online, as the app's seen requests need: Robolectric's default network has no internet. */
    fun online() {
        val manager = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        }
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }
}
