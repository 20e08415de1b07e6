package mainscreen

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garreno.app.R
import com.garreno.persistence.model.Post

/** From the shell to a live stream's screen. */
data class LiveStreamAction(val post: Post) : NavDirections {
    override val actionId: Int
        get() = R.id.action_global_live

    override val arguments: Bundle
        get() = Bundle().apply { putParcelable("post", post) }
}
