package com.garreno.app.ui.lesson.lesson_detail

import android.widget.ImageView
import com.garreno.app.ui.main.exoplayer_video.ExoPlayerVideoFragment
import com.garreno.app.utils.views.CommentInput
import com.google.android.material.textfield.TextInputEditText
import functions.NoArgAction
import java.io.File

// The comment input's members under the names the lesson screen calls them by.

fun CommentInput.setAnonymousOption(visible: Boolean) = setAnonymousModeVisible(visible)

fun CommentInput.showAttachment(file: File) = setImage(file)

fun CommentInput.removeAttachment() = clearImage()

fun CommentInput.inputField(): TextInputEditText = getEditText()

fun CommentInput.clearInputFocus() {
    getEditText().clearFocus()
}

/** The attached picture, which opens its preview. */
fun CommentInput.cameraButton(): ImageView = getSelectedImageView()

/** The button that drops the attached picture. */
fun CommentInput.sendButton(): ImageView = getDeleteImageView()

fun CommentInput.setInputListener(listener: NoArgAction) = setOnInputFocusListener(listener)

/** [onRemoved] runs when the attached picture is dropped, after the input has cleared it. */
fun CommentInput.setOnAttachmentRemoved(onRemoved: () -> Any?) {
    getDeleteImageView().setOnClickListener {
        clearImage()
        onRemoved()
    }
}

fun ExoPlayerVideoFragment.enterPictureInPicture() = updateControllerVisibility(true)

fun ExoPlayerVideoFragment.exitPictureInPicture() = updateControllerVisibility(false)
