package utils

import android.app.Activity
import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import extensions.hideKeyboard as hideSoftKeyboard

/** Small UI helpers the screens share. */
object ImageLoader {

    /** A message dialog; [negative] and [onConfirm] are optional. */
    @JvmStatic
    fun showDialog(
        context: Context,
        title: String,
        message: String,
        positive: String,
        negative: String? = null,
        onConfirm: (() -> Unit)? = null
    ) {
        val builder = MaterialAlertDialogBuilder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positive) { _, _ -> onConfirm?.invoke() }
        if (negative != null) builder.setNegativeButton(negative) { dialog, _ -> dialog.dismiss() }
        builder.show()
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity) = activity.hideSoftKeyboard()
}
