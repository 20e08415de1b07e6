package com.garreno.app.ui

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Runs the main looper until [find] gives what the user would see, or fails after 30 s (a loaded machine answers late). */
fun <T> waitFor(find: () -> T?): T {
    val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(30)
    while (System.nanoTime() < end) {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        find()?.let { return it }
        Thread.sleep(10)
    }
    error("not on screen")
}

/** Every fragment of the activity, nested ones too. */
fun fragments(activity: FragmentActivity): List<Fragment> {
    fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }
    return activity.supportFragmentManager.fragments.flatMap { all(it) }
}

/** The visible views under [view]. */
fun views(view: View): List<View> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is ViewGroup -> listOf(view) + (0 until view.childCount).flatMap { views(view.getChildAt(it)) }
    else -> listOf(view)
}
