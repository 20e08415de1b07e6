package com.garreno.app.ui.cast

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.garreno.app.R
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Post
import java.io.Serializable

class ChooseCastMethodFragmentDirections private constructor() {

    private data class ActionChooseCastMethodFragmentToCastFragment(
        val lesson: Lesson?,
        val post: Post?,
        val isLive: Boolean
    ) : NavDirections {

        override val actionId: Int
            get() = R.id.action_chooseCastMethodFragment_to_castFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(Lesson::class.java)) {
                    result.putParcelable("lesson", this.lesson as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Lesson::class.java)) {
                    result.putSerializable("lesson", this.lesson as Serializable?)
                } else {
                    throw UnsupportedOperationException(Lesson::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (Parcelable::class.java.isAssignableFrom(Post::class.java)) {
                    result.putParcelable("post", this.post as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Post::class.java)) {
                    result.putSerializable("post", this.post as Serializable?)
                } else {
                    throw UnsupportedOperationException(Post::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putBoolean("isLive", this.isLive)
                return result
            }
    }

    companion object {
        @JvmStatic
        fun actionChooseCastMethodFragmentToCastFragment(lesson: Lesson?, post: Post?, isLive: Boolean): NavDirections =
            ActionChooseCastMethodFragmentToCastFragment(lesson, post, isLive)
    }
}
