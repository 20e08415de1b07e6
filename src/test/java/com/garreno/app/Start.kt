/*
 * Launches the app's launcher activity in Robolectric and prints what it shows. The start can
 * carry a deep link or push extras taken from system properties. It finds the activity from the
 * manifest's launch intent and idles the main looper. It then lists the visible TextView texts and
 * writes a rough PNG, painted view by view, because Robolectric draws no pixels.
 */
package com.garreno.app

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * The program's start under its host (see README): Robolectric creates the Application, the backend
 * stand-in starts on this machine (or -Dapi.base.url points at a running one), then Robolectric launches
 * the launcher activity with an optional intent (-Dstart.link=<deep link>, or the push extras
 * -Dstart.screen=<screen> -Dstart.id=<id>), prints the texts on screen and saves target/screenshot.png.
 */
@RunWith(AppTestRunner::class)
class Start {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("started application ${app.javaClass.name}")
        println("backend stand-in at ${backend.TestBackend.url}")
        // The launch intent comes from the manifest's MAIN/LAUNCHER activity, and it is null when
        // there is none.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val name = launcher?.component?.className
        val type = try {
            // With no launch intent, name is null and "null".toString() names no class. The
            // ClassNotFoundException branch then ends the run without failing.
            Class.forName(name.toString()).asSubclass(Activity::class.java)
        } catch (e: ClassNotFoundException) {
            println("launcher activity $name is not in the build yet")
            return
        }
        val intent = Intent(Intent.ACTION_MAIN).setClassName(app, type.name)
        // A start.link turns the start into a VIEW of that URI. The screen and id properties are
        // added as extras, as a push would carry them.
        System.getProperty("start.link")?.let { intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(it)) }
        System.getProperty("start.screen")?.let { intent.putExtra("screen", it) }
        System.getProperty("start.id")?.let { intent.putExtra("id", it) }
        // setup() takes the activity through create, start and resume until it is visible.
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        // Runs the work the start posted to the main looper, so that first loads can reach the
        // screen before it is read.
        ShadowLooper.idleMainLooper()
        val root = activity.window.decorView
        println("on screen in ${type.name}:")
        texts(root).forEach { println("  $it") }
        // BufferedImage rejects a zero width or height, so a decor view not yet laid out still
        // gives a 1×1 image.
        val image = BufferedImage(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), BufferedImage.TYPE_INT_RGB)
        paint(image.createGraphics().apply { color = Color.WHITE; fillRect(0, 0, image.width, image.height) }, root)
        // The path is relative to the working directory, and the target folder has to exist for
        // the write to succeed.
        ImageIO.write(image, "png", File("target/screenshot.png"))
        println("screenshot: target/screenshot.png")
    }

    /** Robolectric's legacy graphics draw no pixels: paints each view's bounds, colour and text instead. */
    private fun paint(g: java.awt.Graphics2D, view: View) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.visibility != View.VISIBLE) return
        // Window coordinates put nested views at their on-screen positions, not relative to their
        // parent.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        (view.background as? ColorDrawable)?.let { g.color = Color(it.color, true); g.fillRect(at[0], at[1], view.width, view.height) }
        g.color = Color.LIGHT_GRAY
        g.drawRect(at[0], at[1], view.width, view.height)
        if (view is TextView && view.text.isNotBlank()) {
            g.color = Color(view.currentTextColor, true)
            // Draws one line of text 2 px from the left edge and 5 px below the middle of the
            // view. Longer text is not wrapped.
            g.drawString(view.text.toString(), at[0] + 2, at[1] + view.height / 2 + 5)
        }
        // Children are painted after their parent, so they appear on top of it.
        if (view is ViewGroup) (0 until view.childCount).forEach { paint(g, view.getChildAt(it)) }
    }

    /**
     * Reads visible TextViews, buttons and fields included, and drops blank texts. Text drawn by
     * Compose has no TextView and is not listed.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
