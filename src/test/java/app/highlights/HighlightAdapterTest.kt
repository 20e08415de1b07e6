/*
 * Renders HighlightAdapter in a real RecyclerView under Robolectric. showIn wraps the application
 * in a Material Components theme for the material views, then measures and lays out a 1080 by 4000
 * pixel list so both rows are bound before lookup. The test checks that empty subtitles and unset
 * buttons are hidden, that only the blinking card's primary button carries the blink animation,
 * that each button reports its card to its listener, and that viewType picks the holder class.
 */
package app.highlights

import android.app.Application
import android.view.View
import android.view.ContextThemeWrapper
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.ButtonClickListener
import com.garreno.app.R
import com.garreno.persistence.model.Highlight
import com.garreno.persistence.model.HighlightButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HighlightAdapterTest {

    private fun showIn(adapter: HighlightAdapter): RecyclerView {
        val context = ContextThemeWrapper(
            RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_Light
        )
        return RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
            // Exact specs give the list a fixed 1080 by 4000 size, tall enough for both rows to be
            // laid out and found by position.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 4000)
        }
    }

    @Test
    fun bindsCardsHidesEmptyPartsBlinksAndReportsTaps() {
        val adapter = HighlightAdapter(object : DiffUtil.ItemCallback<Highlight>() {
            override fun areItemsTheSame(oldItem: Highlight, newItem: Highlight) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Highlight, newItem: Highlight) = oldItem == newItem
        })
        // An empty subtitle, blink on, and only a primary button.
        val blinking = Highlight(1, "Course", "", "https://img.test/1.png", true, HighlightButton("Buy"), null)
        // A subtitle, no blink, and only a secondary button.
        val plain = Highlight(2, "Live", "Tonight", "https://img.test/2.png", null, null, HighlightButton("Join"))
        adapter.submitList(listOf(blinking, plain))
        val taps = mutableListOf<Highlight>()
        // Both listeners append to one list, so the order of taps shows which card each click
        // reported.
        adapter.firstListener = ButtonClickListener { taps.add(it) }
        adapter.secondListener = ButtonClickListener { taps.add(it) }
        // Set before showIn, so the first layout creates Material holders.
        adapter.viewType = R.layout.highlight_view_material

        val list = showIn(adapter)
        val first = list.findViewHolderForAdapterPosition(0) as MaterialHighlightViewHolder
        val second = list.findViewHolderForAdapterPosition(1) as MaterialHighlightViewHolder
        with(first.binding) {
            assertEquals("Course", (title as TextView).text.toString())
            assertEquals(View.GONE, subtitle.visibility)
            assertEquals(View.VISIBLE, primaryButton.visibility)
            assertEquals(View.GONE, secondaryButton.visibility)
            // The same animation object as the holder's, so it is the holder's blink on this
            // button.
            assertSame(first.blinkAnimation, primaryButton.animation)
            primaryButton.performClick()
        }
        with(second.binding) {
            assertEquals(View.VISIBLE, subtitle.visibility)
            assertEquals(View.GONE, primaryButton.visibility)
            // The card without blink gets no animation.
            assertNull(primaryButton.animation)
            secondaryButton.performClick()
        }
        // The primary tap reported the first card, then the secondary tap the second.
        assertEquals(listOf(blinking, plain), taps)

        adapter.viewType = 0
        // A new RecyclerView creates fresh holders, and viewType 0 yields the button holder.
        assertTrue(showIn(adapter).findViewHolderForAdapterPosition(0) is ButtonHighlightViewHolder)
    }
}
