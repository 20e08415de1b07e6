package onboarding

import android.app.Activity

/** Stand-in for the first-launch onboarding, whose screens are not in the sources: it finishes at once. */
class FirstLaunchHelper(private val activity: Activity) {
    fun start(onFinished: () -> Unit) {
        onFinished()
    }
}
