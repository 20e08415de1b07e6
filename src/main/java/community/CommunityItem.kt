package community

import com.garreno.persistence.model.CommunityTag
import com.garreno.persistence.model.Post

/** An entry of the community feed: a post (null for the tag's own entry), its tag and the session the tag's page opens with. */
data class CommunityItem(
    val post: Post?,
    val tag: CommunityTag,
    val jwtToken: String,
    val isTagtooEnabled: Boolean
)
