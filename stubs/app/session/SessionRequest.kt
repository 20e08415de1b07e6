package app.session

import android.os.Bundle

/** Stand-in for a custom request sent to a media session: its action and arguments. */
class SessionRequest(val action: String, val args: Bundle)
