package com.garreno.app.ui.notebook.edit_notebook

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.widget.addTextChangedListener
import app.binding.AppBarToolbarBinding
import app.ui.click.DispatchingClickListener
import callbacks.FragmentBackCallback
import com.garreno.app.R
import com.garreno.app.api.Resource
import com.garreno.app.databinding.LayoutLoadingBinding
import com.garreno.persistence.model.Note
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.garreno.app.base.BaseFragment
import notebook.EditNotebookFragmentArgs
import notebook.EditNotebookViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import results.FragmentResultSender

/**
 * Writes or edits a lesson's note (arguments: Note, lesson_id, from_lesson_detail). Saving sends the
 * note back under "note_result_key"; leaving with unsaved text asks first.
 */
class EditNotebookFragment : BaseFragment() {

    val args by lazy { EditNotebookFragmentArgs.fromBundle(requireArguments()) }

    val viewModel: EditNotebookViewModel by viewModel()

    var hasChanges = false

    var notebookBinding: EditNotebookBinding? = null
    val binding get() = notebookBinding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        notebookBinding = EditNotebookBinding(inflater.inflate(R.layout.edit_notebook_fragment, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.appBar.toolbar, getString(R.string.save))
        binding.appBar.toolbar.setNavigationOnClickListener(DispatchingClickListener(this, 3))
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, FragmentBackCallback(this, 1))
        if (savedInstanceState == null) binding.noteInput.setText(args.note?.text)
        binding.noteInput.addTextChangedListener { hasChanges = true }
        binding.saveButton.setOnClickListener {
            val note = args.note?.copy() ?: Note(lesson_id = args.lessonId)
            note.text = binding.noteInput.text.toString()
            viewModel.saveRequest.value = note
        }
        viewModel.result.observe(viewLifecycleOwner) { result ->
            binding.loadingView.root.visibility = if (result.status == Resource.Status.LOADING) View.VISIBLE else View.GONE
            when (result.status) {
                Resource.Status.SUCCESS -> {
                    val note = result.data ?: return@observe
                    hasChanges = false
                    FragmentResultSender.sendResult(bundleOf("Note" to note), this, "note_result_key")
                    navController().popBackStack()
                }
                Resource.Status.ERROR ->
                    Snackbar.make(binding.noteInput, getString(R.string.generic_error), Snackbar.LENGTH_LONG).show()
                Resource.Status.LOADING -> {}
            }
        }
    }

    /** With unsaved text, asks whether to drop it and returns true (the answer leaves or stays); else false. */
    fun confirmDiscard(): Boolean {
        if (!hasChanges) return false
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.discard_note_changes)
            .setPositiveButton(R.string.discard) { _, _ ->
                hasChanges = false
                navController().popBackStack()
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        notebookBinding = null
    }
}

/** The screen's views (layout edit_notebook_fragment). */
class EditNotebookBinding(val root: View) {
    val appBar: AppBarToolbarBinding = AppBarToolbarBinding.bindWithToolbar(root.findViewById(R.id.app_bar))
    val noteInput: TextInputEditText = root.findViewById(R.id.note_input)
    val loadingView: LayoutLoadingBinding = LayoutLoadingBinding.bind(root.findViewById(R.id.loading_view))
    val saveButton: View = root.findViewById(R.id.save_button)
}
