package app.threading

import android.os.Handler
import androidx.core.provider.FontsContractCompat
import app.fonts.TypefaceResponse

/** Stand-in for the relay that delivers a font result to androidx's FontRequestCallback on the caller's handler. */
class FontCallbackRelay(
    private val callback: FontsContractCompat.FontRequestCallback,
    private val handler: Handler,
) {
    fun onResult(response: TypefaceResponse) {
        val typeface = response.typeface
        if (response.result == 0 && typeface != null) {
            handler.post { callback.onTypefaceRetrieved(typeface) }
        } else {
            handler.post { callback.onTypefaceRequestFailed(response.result) }
        }
    }
}
