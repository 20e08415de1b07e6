package app.ui.main

import com.garreno.persistence.model.User
import com.onesignal.OneSignal
import org.json.JSONObject

/** After login: the device's push tags name the signed-in user (id, name, e-mail) unless they already do. */
class OneSignalLoginCallback(val user: User) : OneSignal.OSGetTagsHandler {
    override fun tagsAvailable(tags: JSONObject?) {
        if (tags?.optString("user_id") == user.id.toString()) return
        OneSignal.sendTags(JSONObject().put("user_id", user.id.toString()).put("name", user.name.orEmpty()).put("email", user.email.orEmpty()))
    }
}

/** After logout: the device's push tags are dropped, so no push is aimed at the user who left. */
class OneSignalLogoutCallback : OneSignal.OSGetTagsHandler {
    override fun tagsAvailable(tags: JSONObject?) {
        val keys = tags?.keys()?.asSequence()?.toList().orEmpty()
        if (keys.isNotEmpty()) OneSignal.deleteTags(keys)
    }
}
