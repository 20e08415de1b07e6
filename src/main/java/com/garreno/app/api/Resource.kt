package com.garreno.app.api

/** A loaded value with its state: data on SUCCESS, msg and error on ERROR; extras carry e.g. the HTTP status. */
data class Resource<out T>(
    val status: Status,
    val data: T?,
    val msg: String?,
    val error: ErrorResponse?,
    val extras: Map<String, Any?>? = null
) {
    enum class Status { SUCCESS, LOADING, ERROR }

    fun errorResponse(): ErrorResponse? = error

    fun data(): T? = data

    fun error(): ErrorResponse? = error

    /** The data, under the name the lesson screen reads it by. */
    val payload: Any? get() = data
}

/** The error body the server sends with a failed request. */
data class ErrorResponse(val errorMsg: String?, val statusCode: Int? = null)
