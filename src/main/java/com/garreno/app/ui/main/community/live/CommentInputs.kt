package com.garreno.app.ui.main.community.live

import com.garreno.app.utils.views.CommentInput
import com.google.android.material.textfield.TextInputEditText

/** The comment field's text goes to [send] on the send button, when it holds any; the field is then cleared. */
fun CommentInput.setOnSendListener(send: (String) -> Unit) {
    binding.sendButton.setOnClickListener {
        getEditText().text?.toString()?.takeIf { it.isNotBlank() }?.let {
            send(it)
            clearText()
        }
    }
}

/** Turns typing and sending on or off. */
fun CommentInput.setInputEnabled(enabled: Boolean) {
    getEditText().isEnabled = enabled
    binding.sendButton.isEnabled = enabled
}

fun CommentInput.inputField(): TextInputEditText = getEditText()
