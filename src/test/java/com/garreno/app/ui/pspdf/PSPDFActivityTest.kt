package com.garreno.app.ui.pspdf

import com.garreno.app.AppTestRunner
import com.garreno.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AppTestRunner::class)
class PSPDFActivityTest {
    @Test
    fun startsWithOpaqueCustomTabsToolbarColour() {
        val activity = Robolectric.buildActivity(PSPDFActivity::class.java).setup().get()
        val colours = activity.customTabsIntentBuilder.colorBundle!!
        val toolbar = colours.getInt("android.support.customtabs.extra.TOOLBAR_COLOR")
        assertEquals(0xFF000000.toInt() or activity.getColor(R.color.slate_blue), toolbar)
        assertEquals(activity.getColor(R.color.datePickerColor), colours.getInt("android.support.customtabs.extra.SECONDARY_TOOLBAR_COLOR"))
    }
}
