package com.garreno.app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.garreno.app.api.Api
import com.garreno.app.api.ErrorResponse
import com.garreno.app.api.Resource
import com.garreno.persistence.model.AcceptTermsResponse
import com.garreno.persistence.model.LoginRequest
import com.garreno.persistence.model.RegisterRequest
import com.garreno.persistence.model.RequestPlayOnTV
import com.garreno.persistence.model.ResetPasswordRequest
import com.garreno.persistence.model.ResetPasswordResponse
import com.garreno.persistence.model.TVConnectionResponse
import com.garreno.persistence.model.User
import com.google.gson.Gson
import retrofit2.Response
import storage.TokenStorage

/** Login, sign-up and password calls; a logged-in user is kept under "logged_user" and its token under "auth". */
class AuthRepository(private val api: Api, private val storage: TokenStorage) {

    fun login(request: LoginRequest): LiveData<Resource<User>> = load(::saveUser) { api.login(request) }

    fun register(request: RegisterRequest): LiveData<Resource<User>> = load(::saveUser) { api.register(request) }

    fun resetPassword(request: ResetPasswordRequest): LiveData<Resource<ResetPasswordResponse>> = load { api.resetPassword(request) }

    fun updatePassword(user: User): LiveData<Resource<User>> = load { api.updatePassword(user) }

    /** The signed-in user accepts the terms. */
    fun acceptTerms(): LiveData<Resource<AcceptTermsResponse>> = load { api.acceptTerms() }

    /** Saves the signed-in user's name and photo; the answer is the user as the server now knows it. */
    fun updateProfile(user: User): LiveData<Resource<User>> = load { api.updateProfile(user) }

    private fun saveUser(user: User) {
        storage.write(user.api_token, "auth")
        storage.write(user, "logged_user")
    }

    private fun <T> load(onSuccess: (T) -> Unit = {}, call: suspend () -> Response<T>): LiveData<Resource<T>> = liveData {
        emit(Resource(Resource.Status.LOADING, null, null, null))
        val result = fetch(call)
        result.data?.let(onSuccess)
        emit(result)
    }

    /** Asks the paired TV to play a video; con in the answer tells whether the TV is connected. */
    fun requestPlay(request: RequestPlayOnTV): LiveData<Resource<TVConnectionResponse>> = load { api.requestPlay(request) }

    fun resendEmailConfirmation(): LiveData<Resource<User>> = load(::saveUser) { api.resendEmailConfirmation() }
}

/** Runs one API call: SUCCESS with the body, or ERROR with the server's error message. */
suspend fun <T> fetch(call: suspend () -> Response<T>): Resource<T> = try {
    val response = call()
    val extras = mapOf("status_code_key" to response.code())
    if (response.isSuccessful) {
        Resource(Resource.Status.SUCCESS, response.body(), null, null, extras)
    } else {
        val error = response.errorBody()?.string()?.let { runCatching { Gson().fromJson(it, ErrorResponse::class.java) }.getOrNull() }
            ?: ErrorResponse(response.message())
        Resource(Resource.Status.ERROR, null, error.errorMsg, error, extras)
    }
} catch (e: Exception) {
    Resource(Resource.Status.ERROR, null, e.message, ErrorResponse(e.message))
}
