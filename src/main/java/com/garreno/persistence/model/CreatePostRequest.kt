package com.garreno.persistence.model

/** A new community post; a video post carries the uploaded video's path and how it is shown. */
data class CreatePostRequest(
    val type: String? = null,
    val videoUrl: String? = null,
    val isVideoLandSpace: Boolean? = null,
    val videoDescription: String? = null,
    val videoTag: String? = null,
    val disableComments: Boolean? = null,
    val disableDoctorName: Boolean? = null
)
