/*
 * Robolectric tests of CommonUtils. The first registers three handlers for an https view intent,
 * two of them with a Custom Tabs service, and expects Chrome to be chosen and then cached in
 * cachedBrowserPackage, which is cleared before and after so other tests start empty. The second
 * shows that loadKoinModules throws IllegalStateException while Koin is stopped and registers
 * definitions once it runs.
 */
package app.util2

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommonUtilsTest {

    private fun info(pkg: String) = ResolveInfo().apply {
        // Each fake handler gets a package and an activity class named after it.
        activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main" }
    }

    @Test
    fun customTabsBrowserIsChromeAmongSeveralAndIsCached() {
        // The cache is shared across the test JVM, so a value left by an earlier test would skip
        // the lookup.
        cachedBrowserPackage = null
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val pm = shadowOf(activity.packageManager)
        val url = "https://example.org/a"
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // The default handler (first) has no Custom Tabs service, so Chrome wins over the other browser.
        for (pkg in listOf("org.plain.viewer", "org.other.browser", "com.android.chrome")) {
            pm.addResolveInfoForIntent(view, info(pkg))
            if (pkg != "org.plain.viewer") {
                val service = ComponentName(pkg, "$pkg.Tabs")
                // Registering a service with the CustomTabsService action filter marks the package
                // as supporting Custom Tabs.
                pm.addServiceIfNotPresent(service)
                pm.addIntentFilterForService(service, IntentFilter("android.support.customtabs.action.CustomTabsService"))
            }
        }

        assertEquals("com.android.chrome", CommonUtils.getPreferredCustomTabsPackage(url, activity))
        // Later calls return the cached package whatever the url.
        assertEquals("com.android.chrome", CommonUtils.getPreferredCustomTabsPackage("https://other.example/", activity))
        // Clears the cache for later tests.
        cachedBrowserPackage = null
    }

    @Test
    fun koinModulesLoadOnlyOnceKoinStarted() {
        // Stops any Koin left running, so the call below sees no started context.
        stopKoin()
        assertThrows(IllegalStateException::class.java) { CommonUtils.loadKoinModules(listOf(module { })) }

        startKoin { }
        try {
            CommonUtils.loadKoinModules(listOf(module { single { "loaded" } }))
            // The definition from the loaded module resolves from the global context.
            assertEquals("loaded", GlobalContext.get().get<String>())
        } finally {
            // In finally, so a failed assertion still leaves Koin stopped.
            stopKoin()
        }
    }
}
