/*
 * Wires a page-by-page PDF view to PdfReaderViewModel, which downloads the file and keeps the
 * renderer. onViewCreated registers the back handling, the previous and next buttons, the page
 * change listener and the pdfPath observer. It starts a download only when the view model holds no
 * path yet, so a recreated view reuses the earlier result. showPdf then builds a PdfPageAdapter
 * over the renderer. The view binding exists only between onCreateView and onDestroyView.
 */
package com.garreno.app.ui.lesson.pdf_reader

import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.callbacks.SwitchLambda
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.persistence.model.Lesson
import org.koin.androidx.viewmodel.ext.android.viewModel
import pdfreader.PdfPageAdapter
import pdfreader.PdfReaderViewModel
import java.io.File
import callbacks.FragmentBackCallback

/**
 * Shows a PDF one page a pager page: the file at the arguments' source is downloaded first, then
 * drawn with PdfRenderer; the reading progress of each page is reported (PdfPageChangeListener).
 * Leaving sends the lesson back (see FragmentBackCallback).
 */
class PDFReaderFragment : BaseFragment() {
    val args by lazy { PDFReaderFragmentArgs.fromBundle(requireArguments()) }
    val viewModel: PdfReaderViewModel by viewModel()
    val pdfViewModel get() = viewModel
    var pdfBinding: PdfReaderBinding? = null
    /**
     * Throws when read before onCreateView or after onDestroyView, so only code that runs while
     * the view exists may use it.
     */
    val binding get() = pdfBinding!!
    val lesson get() = args.lesson
    var lastPercent = -1
    /**
     * Stays null until showPdf sets an adapter on the pager.
     */
    val pages get() = binding.pager.adapter as PdfPageAdapter?

    fun readerArgs() = args
    fun binding() = binding
    fun currentLesson(): Lesson? = args.lesson

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        pdfBinding = PdfReaderBinding(inflater.inflate(R.layout.pdf_reader_fragment, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, FragmentBackCallback(this, 2))
        // ViewPager2 clamps currentItem to the adapter's range, so previous on page 0 or next on
        // the last page leaves the page unchanged.
        binding.previousButton.setOnClickListener { binding.pager.currentItem -= 1 }
        binding.nextButton.setOnClickListener { binding.pager.currentItem += 1 }
        binding.pager.registerOnPageChangeCallback(PdfPageChangeListener(this))
        viewModel.pdfPath.observe(viewLifecycleOwner) { SwitchLambda(this, 9)(it) }
        viewModel.seenResult.observe(viewLifecycleOwner) { }
        // A view model that already has a path (for example after the view is recreated) is not
        // asked to download again.
        if (viewModel.pdfPath.value == null) viewModel.load(args.source)
    }

    /** Opens the downloaded file at [path] and shows its pages; a file that can't be read shows the error view. */
    fun showPdf(path: String) {
        // The loading view is hidden before the open is tried, so a failed open shows only the
        // error view.
        binding.loadingState.container.visibility = View.GONE
        var fd: ParcelFileDescriptor? = null
        val renderer = try {
            // The renderer kept in the view model is reused. Otherwise the file is opened
            // read-only, and fd records the descriptor so the catch block can close it when the
            // PdfRenderer constructor throws.
            viewModel.pdfRenderer ?: PdfRenderer(ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY).also { fd = it })
        } catch (e: Exception) {
            runCatching { fd?.close() }
            binding.errorState.container.visibility = View.VISIBLE
            return
        }
        // Stored so that a later showPdf, for a new view of the same view model, skips reopening
        // the file.
        viewModel.pdfRenderer = renderer
        binding.errorState.container.visibility = View.GONE
        binding.pager.adapter = PdfPageAdapter().also {
            it.renderer = renderer
            it.fragment = this
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding the destroyed view hierarchy.
        pdfBinding = null
    }
}

/** The reader's views (layout pdf_reader_fragment). */
class PdfReaderBinding(val root: View) {
    val pager: ViewPager2 = root.findViewById(R.id.pager)
    val pageText: TextView = root.findViewById(R.id.page_text)
    val previousButton: View = root.findViewById(R.id.previous_button)
    val nextButton: View = root.findViewById(R.id.next_button)
    val loadingState = StateLayout(root.findViewById(R.id.loading_state))
    val errorState = StateLayout(root.findViewById(R.id.error_state))

    class StateLayout(val container: View)
}
