// Stand-in: the custom-tabs browser service as the survey link warms it up: the "may launch" hint
// with the session's callback first and no other likely pages (androidx.browser's ICustomTabsService).
package service

import android.net.Uri
import android.os.Bundle
import android.support.customtabs.ICustomTabsCallback
import android.support.customtabs.ICustomTabsService

class SurveyServiceProxy(private val service: ICustomTabsService) {
    fun mayLaunchUrl(callback: ICustomTabsCallback?, url: Uri, extras: Bundle?): Boolean =
        service.mayLaunchUrl(callback, url, extras, null)
}
