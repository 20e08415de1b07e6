package community

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.IntentCompat
import com.garreno.app.ui.main.community.BaseCommunityFragment
import com.garreno.persistence.model.Post

/** Hands an edited post (kind 0) or a seen story (kind 1), broadcast by the screen that changed it, to the feed. */
class CommunityUpdateReceiver(private val fragment: BaseCommunityFragment, private val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (kind == 0) {
            IntentCompat.getParcelableExtra(intent, "post", Post::class.java)?.let { fragment.viewModel.postUpdates.value = it }
        } else if (intent.getStringExtra("STORIES_UPDATE_ACTION") == "STORIES_SEEN_ACTION") {
            fragment.storiesAdapter.markSeen(intent.getIntExtra("BR_STORIES_ID", -1))
        }
    }
}
