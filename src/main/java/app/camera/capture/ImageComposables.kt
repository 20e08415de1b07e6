package app.camera.capture

import androidx.fragment.app.Fragment
import com.garreno.app.R

/** Pieces the comment screens show around an image or a reply. */
object ImageComposables {
    /** The label above a reply being written: who it answers ([name]), and whether it goes out anonymously. */
    fun buildAuthorLabel(fragment: Fragment, anonymous: Boolean, name: String?): String =
        fragment.getString(if (anonymous) R.string.replying_to_anonymously else R.string.replying_to, name ?: "")
}
