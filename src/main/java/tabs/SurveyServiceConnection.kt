package tabs

import android.content.ComponentName
import android.content.Context
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection

/** Connection to the browser's Custom Tabs service: once bound, warms the browser up and opens a session. */
class SurveyServiceConnection(private val holder: SurveyConnectionHolder) : CustomTabsServiceConnection() {
    private var context: Context? = null

    fun setApplicationContext(context: Context) {
        this.context = context
    }

    override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
        client.warmup(0)
        holder.sessionToken = client
        holder.customTabsSession = client.newSession(null)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        holder.sessionToken = null
        holder.customTabsSession = null
    }
}
