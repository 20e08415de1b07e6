// Stand-in for an obfuscated activity-result contract of the app (its place in fragment's package is the
// obfuscator's): kind 1 picks an image (PickVisualMedia), 6 takes a photo into a Uri (TakePicture), any other
// asks for permissions (RequestMultiplePermissions); each hands on to the androidx contract.
package androidx.fragment.app

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

@Suppress("UNCHECKED_CAST")
class e0_2(private val kind: Int) : ActivityResultContract<Any?, Any?>() {

    private val contract: ActivityResultContract<Any?, Any?> = when (kind) {
        1 -> ActivityResultContracts.PickVisualMedia()
        6 -> ActivityResultContracts.TakePicture()
        else -> ActivityResultContracts.RequestMultiplePermissions()
    } as ActivityResultContract<Any?, Any?>

    override fun createIntent(context: Context, input: Any?): Intent = contract.createIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): Any? = contract.parseResult(resultCode, intent)
}
