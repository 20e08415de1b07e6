package mainscreen

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garreno.app.R

/** From the shell to the e-mail confirmation screen. */
data class EmailConfirmationAction(val email: String?) : NavDirections {
    override val actionId: Int
        get() = R.id.action_global_emailConfirmation

    override val arguments: Bundle
        get() = Bundle().apply { putString("email", email) }
}
