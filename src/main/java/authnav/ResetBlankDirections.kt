package authnav

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garreno.app.R

/** From the auth screen to login, with the email the login form starts with. */
data class ResetBlankDirections(val email: String?) : NavDirections {

    override val actionId: Int
        get() = R.id.action_auth_to_login

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("email", this.email)
            return result
        }
}
