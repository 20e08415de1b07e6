package com.garreno.app.ui.main.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.garreno.persistence.model.CustomButton

/** Opens this url (a support page, a contact link) outside the app; an empty one does nothing. */
fun String.openContent(context: Context) {
    if (isEmpty()) return
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(this)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** Opens the url of the button's action. */
fun CustomButton.openContent(context: Context) {
    action?.url?.openContent(context)
}
