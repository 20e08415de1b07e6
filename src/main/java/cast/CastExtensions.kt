package cast

import com.google.android.gms.cast.framework.CastContext

/** True while a cast session is connected. */
fun CastContext.hasActiveSession(): Boolean = sessionManager.currentCastSession?.isConnected == true

/** The same check, under the name the product screen uses. */
fun CastContext.isCastConnected(): Boolean = hasActiveSession()
