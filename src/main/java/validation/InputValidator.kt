package validation

import android.util.Patterns

/** The sign-up form's field rules. */
object InputValidator {
    @JvmStatic
    fun validateName(name: String): Boolean = name.isNotBlank()

    @JvmStatic
    fun validateEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()

    @JvmStatic
    fun validatePassword(password: String): Boolean = password.length >= 6

    /** The coupon is optional; when given it takes letters and digits only. */
    @JvmStatic
    fun validateCoupon(coupon: String): Boolean = coupon.all { it.isLetterOrDigit() }
}
