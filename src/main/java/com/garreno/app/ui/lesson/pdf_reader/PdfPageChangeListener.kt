/*
 * Reacts to each page the pager selects in a PDF reader fragment. It turns the position into a
 * reading percent and reports it through the fragment's view model only when it differs from
 * lastPercent. For a downloaded item, it also stores the percent with updateSeenLesson on
 * viewModelScope. It then refreshes the page label and the previous and next buttons.
 */
package com.garreno.app.ui.lesson.pdf_reader

import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import com.garreno.persistence.model.SeenRequest
import kotlinx.coroutines.launch
import util.ImageLoader
import kotlin.math.roundToInt

class PdfPageChangeListener(val fragment: PDFReaderFragment) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val lesson = fragment.lesson ?: return
        val totalPages = fragment.viewModel.pdfRenderer?.pageCount ?: 1
        // The percent counts pages reached, including the selected one: position 4 of 10 pages
        // gives 5/10*100 = 50. With no renderer, totalPages is 1, so position 0 gives 100.
        val percent = ((position + 1).toFloat() / totalPages * 100).roundToInt()
        val clampedPercent = ImageLoader.clampProgress(percent)
        // lastPercent lives on the fragment, so a repeated value sends no second report or
        // analytics event.
        if (clampedPercent != fragment.lastPercent) {
            fragment.lastPercent = clampedPercent
            // The context is taken here, on the main thread, because requireContext throws once
            // the fragment is detached, which can happen before the coroutine runs.
            val context = fragment.requireContext()
            // Report progress
            val request = SeenRequest(lesson.id ?: 0, percent = clampedPercent.toFloat())
            val downloadItem = fragment.args.downloadItem
            fragment.viewModel.seenRequest.postValue(request)
            // Keep the downloaded item in sync
            downloadItem?.let { item ->
                fragment.viewModel.viewModelScope.launch {
                    updateSeenLesson(item, context, request)
                }
            }
            // The event is logged only when the value returned by clampProgress is exactly 100.
            if (clampedPercent == 100) {
                fragment.analytics().logEvent((fragment.lesson?.id ?: 0).toString(), "lesson")
            }
        }
        // Update page indicator label
        val display = position + 1
        fragment.binding.pageText.text = "$display / $totalPages"
        // Hide previous button on first page
        fragment.binding.previousButton.visibility =
            if (position > 0) View.VISIBLE else View.INVISIBLE
        // Hide next button on the last page or when no document is loaded
        val isLastPage = display >= (fragment.pages?.renderer?.pageCount ?: 0)
        fragment.binding.nextButton.visibility =
            if (isLastPage) View.INVISIBLE else View.VISIBLE
    }
}
