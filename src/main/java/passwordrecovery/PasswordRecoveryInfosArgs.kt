package passwordrecovery

import android.os.Bundle
import androidx.navigation.NavArgs

data class PasswordRecoveryInfosArgs(val args: String?) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("args", this.args)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PasswordRecoveryInfosArgs {
            bundle.setClassLoader(PasswordRecoveryInfosArgs::class.java.classLoader)
            return PasswordRecoveryInfosArgs(bundle.getString("args"))
        }
    }
}
