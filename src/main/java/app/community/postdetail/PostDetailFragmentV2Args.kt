/*
 * Holds the post detail screen's navigation arguments and rebuilds them from a Bundle: "post" is
 * required and must be non-null, while "comment_id" is optional.
 */
package app.community.postdetail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.garreno.persistence.model.Post
import java.io.Serializable

data class PostDetailFragmentV2Args(
    val post: Post,
    val commentId: Int
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PostDetailFragmentV2Args {
            val post: Post?
            if (!bundle.apply { classLoader = PostDetailFragmentV2Args::class.java.classLoader }.containsKey("post")) {
                throw IllegalArgumentException("Required argument \"post\" is missing and does not have an android:defaultValue")
            } else {
                if (!Parcelable::class.java.isAssignableFrom(Post::class.java) && !Serializable::class.java.isAssignableFrom(Post::class.java)) {
                    throw UnsupportedOperationException(Post::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    // Throws ClassCastException if the key holds a value of another type.
                    post = bundle.get("post") as Post?
                    if (post == null) {
                        throw IllegalArgumentException("Argument \"post\" is marked as non-null but was passed a null value.")
                    } else {
                        // For example, a bundle holding only "post" yields commentId = -1.
                        val commentId = if (bundle.containsKey("comment_id")) bundle.getInt("comment_id") else -1
                        return PostDetailFragmentV2Args(post = post, commentId = commentId)
                    }
                }
            }
        }
    }
}
