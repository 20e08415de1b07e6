package com.garreno.app.ui.auth.register

/** What happened to the profile photo: saved for upload, not saved, or not uploaded. */
sealed class CacheUpdateEvent {
    sealed class ImageSaveEvent : CacheUpdateEvent() {
        object Success : ImageSaveEvent()
        object FailureTempDir : ImageSaveEvent()
    }

    sealed class ImageUploadEvent : CacheUpdateEvent() {
        object Success : ImageUploadEvent()
        object Failure : ImageUploadEvent()
    }
}
