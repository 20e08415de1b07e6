/*
 * Holds the note editor. The text field starts with the existing note's annotation, and each edit
 * and each save result goes to EditNotebookResultObserver (kind 1 for edits, 0 for results). Save
 * puts a note into the view model's saveRequest. Back goes through FragmentBackCallback, and
 * confirmDiscard reads hasChanges.
 */
package com.garreno.app.ui.notebook.edit_notebook

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import notebook.EditNotebookFragmentArgs
import notebook.EditNotebookResultObserver
import notebook.EditNotebookViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import callbacks.FragmentBackCallback

/**
 * Writes or edits a note on a lesson (arguments: the note, or the lesson id of a new one). Save
 * sends it and leaves with the saved note ("note_result_key"); leaving with unsaved changes asks
 * first.
 */
class EditNotebookFragment : BaseFragment() {
    /**
     * Lazy, so the arguments are read on first use; a missing arguments bundle throws then.
     */
    val args by lazy { EditNotebookFragmentArgs.fromBundle(requireArguments()) }
    val viewModel: EditNotebookViewModel by viewModel()
    var hasChanges = false
    var noteBinding: EditNotebookBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; read outside that window, it throws.
     */
    val binding get() = noteBinding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        noteBinding = EditNotebookBinding(inflater.inflate(R.layout.edit_notebook_fragment, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, FragmentBackCallback(this, 1))
        // setText runs before the change listener is attached, so filling in the old note is not
        // reported as an edit.
        binding.noteInput.setText(args.note?.annotation)
        binding.noteInput.doAfterTextChanged { EditNotebookResultObserver(this, 1)(it.toString()) }
        viewModel.saveResult.observe(viewLifecycleOwner) { EditNotebookResultObserver(this, 0)(it) }
        binding.saveButton.setOnClickListener {
            // An edited note is copied, so the argument's object keeps its old annotation; a new
            // note gets only the lesson id from the arguments.
            val note = args.note?.copy() ?: com.garreno.persistence.model.Note(lesson_id = args.lessonId)
            note.annotation = binding.noteInput.text.toString()
            viewModel.saveRequest.value = note
        }
    }

    /** True when there are unsaved changes: a dialog then asks before the screen is left. */
    fun confirmDiscard(): Boolean {
        if (!hasChanges) return false
        // OK clears hasChanges and pops the editor; Cancel only closes the dialog, and the screen
        // stays.
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.discard_note_changes)
            .setPositiveButton(R.string.ok) { _, _ -> hasChanges = false; navController().popBackStack() }
            .setNegativeButton(R.string.cancel, null)
            .show()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        noteBinding = null
    }
}

/** The editor's views (layout edit_notebook_fragment). */
class EditNotebookBinding(val root: View) {
    val noteInput: EditText = root.findViewById(R.id.note_input)
    val saveButton: View = root.findViewById(R.id.save_button)
    val loadingView = Loading(root.findViewById(R.id.loading_view))

    class Loading(val root: View)
}
