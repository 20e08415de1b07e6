/*
 * Shows a bottom sheet built from the navigation argument's request: a title and subtitle, each
 * hidden when null or empty, and a list of options. The adapter is given this fragment and the
 * request type, and onOptionSelected sends the picked option back to the caller and closes the
 * sheet.
 */
package com.garreno.app.ui.bottom_dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import app.ui.bottomsheet.BottomSheetDialogAdapter
import app.ui.bottomsheet.BottomSheetDialogFragmentArgs
import com.garreno.app.R
import com.garreno.app.base.BaseBottomDialogFragment
import com.garreno.persistence.model.BottomSheetDialogOption
import results.sendFragmentResult

/**
 * A bottom sheet of options (BottomSheetDialogRequest): its type picks the row layout; the option
 * picked goes back to the caller under the request key, as "BottomSheetDialogOption".
 */
class BottomSheetDialogFragment : BaseBottomDialogFragment() {

    /**
     * navArgs reads the arguments bundle lazily on first use, which here is in onViewCreated, so
     * the bundle must be in place by then.
     */
    private val args: BottomSheetDialogFragmentArgs by navArgs()

    /**
     * Gives code outside the fragment the same private navigation arguments.
     */
    fun dialogArgs(): BottomSheetDialogFragmentArgs = args

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottom_sheet_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val request = args.request
        view.findViewById<TextView>(R.id.bottom_sheet_title).apply {
            text = request.title
            isVisible = !request.title.isNullOrEmpty()
        }
        view.findViewById<TextView>(R.id.bottom_sheet_subtitle).apply {
            text = request.subtitle
            isVisible = !request.subtitle.isNullOrEmpty()
        }
        val adapter = BottomSheetDialogAdapter(this, request.type)
        view.findViewById<RecyclerView>(R.id.bottom_sheet_list).adapter = adapter
        // toList turns the request's options into the List that submitList takes.
        adapter.submitList(request.options.toList())
    }

    /** Sends [option] back to the caller and closes the sheet. */
    fun onOptionSelected(option: BottomSheetDialogOption) {
        // The option goes out under the request's requestKey before dismiss(), so only the caller
        // listening on that key receives it.
        sendFragmentResult(mapOf("BottomSheetDialogOption" to option), this, args.request.requestKey)
        dismiss()
    }
}
