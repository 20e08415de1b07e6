package tabs

import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsSession

/** The Custom Tabs service binding of an activity: its connection, client ([sessionToken]) and session. */
class SurveyConnectionHolder {
    var connection: SurveyServiceConnection? = null
    var sessionToken: CustomTabsClient? = null
    var customTabsSession: CustomTabsSession? = null
    /** The activity the binding serves, while it lives. */
    var nestedConnectionCallback: Any? = null
}
