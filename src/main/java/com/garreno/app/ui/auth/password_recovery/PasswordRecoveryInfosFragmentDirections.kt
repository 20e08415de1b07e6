/*
 * Builds the navigation action from the password-recovery info screen to login, carrying an
 * optional email; callers get it only through the companion factory, since both constructors are
 * private.
 */
package com.garreno.app.ui.auth.password_recovery

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garreno.app.R

class PasswordRecoveryInfosFragmentDirections private constructor() {

    private data class ActionPasswordRecoveryInfosFragmentToLoginFragment(
        val email: String?
    ) : NavDirections {

        override val actionId: Int
            get() = R.id.action_passwordRecoveryInfosFragment_to_loginFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The "email" key is written even when email is null, so login always finds the
                // key, with a null value when none was given.
                result.putString("email", this.email)
                return result
            }
    }

    companion object {
        @JvmStatic
        fun actionPasswordRecoveryInfosFragmentToLoginFragment(email: String? = null): NavDirections =
            ActionPasswordRecoveryInfosFragmentToLoginFragment(email)
    }
}
