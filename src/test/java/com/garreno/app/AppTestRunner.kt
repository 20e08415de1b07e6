package com.garreno.app

import android.view.View
import java.lang.reflect.Method
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import org.junit.runners.model.FrameworkMethod
import org.koin.core.context.stopKoin
import org.robolectric.DefaultTestLifecycle
import org.robolectric.RobolectricTestRunner
import org.robolectric.TestLifecycle
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox

/**
 * Starts the app as Android does: the content providers the manifest declares (e.g. the one that
 * initialises the Facebook SDK) are installed before MyApplication.onCreate, which Robolectric
 * leaves off by default. Each test's app is a new process for Koin, the snackbars and Compose's main dispatcher: they are reset after the test.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
        // The app reads its base URL once per sandbox (BuildConfig), so the backend stand-in is up before any app starts.
        if (System.getProperty("api.base.url") == null) System.setProperty("api.base.url", backend.BackendServer().start().baseUrl)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    override fun getTestLifecycleClass(): Class<out TestLifecycle> = StopKoin::class.java

    class StopKoin : DefaultTestLifecycle() {
        /** Crashlytics, set up by MyApplication, ends the JVM on an uncaught exception of an SDK's background thread: printed here instead. */
        override fun beforeTest(method: Method) {
            // Compose's main dispatcher outlives the last test's app: the run it had posted went with that test's looper
            // queue, and, still marked as posted, it would run no Compose coroutine of this test. The next dispatch posts anew.
            val dispatcher = Class.forName("androidx.compose.ui.platform.AndroidUiDispatcher")
            val main = dispatcher.getDeclaredField("Main\$delegate").apply { isAccessible = true }.get(null) as Lazy<*>
            if (main.isInitialized()) for (name in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
                dispatcher.getDeclaredField(name).apply { isAccessible = true }.setBoolean((main.value as CoroutineContext)[ContinuationInterceptor], false)
            }
            super.beforeTest(method)
            Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("uncaught in ${thread.name}: $e") }
        }

        override fun afterTest(method: Method) {
            // The test's windows close as its process would end: a window left attached can still ask for a layout
            // pass, whose sync barrier on the shared main looper then held back a later test's main-thread messages.
            val windows = Class.forName("android.view.WindowManagerGlobal")
            val global = windows.getMethod("getInstance").invoke(null)
            for (view in (windows.getMethod("getWindowViews").invoke(global) as List<*>).toList())
                windows.getMethod("removeView", View::class.java, Boolean::class.javaPrimitiveType).invoke(global, view, true)
            stopKoin()
            // Material's SnackbarManager outlives the test's app in this JVM: a snackbar left current would hold back
            // the next test's, and that one, weakly held while it waits, can be collected before it shows.
            val snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager")
            val manager = snackbars.getDeclaredMethod("getInstance").apply { isAccessible = true }.invoke(null)
            for (name in listOf("currentSnackbar", "nextSnackbar")) snackbars.getDeclaredField(name).apply { isAccessible = true }.set(manager, null)
            super.afterTest(method)
        }
    }
}
