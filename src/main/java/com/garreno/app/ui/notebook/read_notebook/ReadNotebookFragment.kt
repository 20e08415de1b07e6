/*
 * Shows one notebook note read-only and opens its editor from the menu. The note, its position and
 * a new-note flag come from navigation arguments, which are read lazily on first use. The toolbar
 * title and annotation text come from those arguments. When the editor returns a result under the
 * shared key, the note in the arguments is changed in place and the text view is refreshed.
 */
package com.garreno.app.ui.notebook.read_notebook

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavArgsLazy
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.FragmentReadNotebookBinding
import com.google.android.material.transition.MaterialSharedAxis
import notebookargs.ReadNotebookArgs
import notebookargs.ReadNotebookDirection

class ReadNotebookFragment : BaseFragment(), MenuProvider {
    /**
     * Throws on the first read of args if the fragment has no arguments bundle, and onCreate reads
     * args, so the fragment must be created with arguments.
     */
    private val navArgsLazy = NavArgsLazy(ReadNotebookArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }
    private val args get() = navArgsLazy.value
    val viewModel by viewModels<NotebookViewModel>()
    /**
     * The cast fails while _binding is still unset, so use this only after onCreateView has
     * assigned it.
     */
    private val binding get() = _binding as FragmentReadNotebookBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!args.isNewNote) prepareFragment()
        // The editor leaves with the saved note under "note_result_key": the note and its text take it.
        setFragmentResultListener("note_result_key") { _, result ->
            args.note.annotation = result.getParcelable<com.garreno.persistence.model.Note>("Note")?.annotation
            binding.annotationView.text = args.note.annotation
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflated = FragmentReadNotebookBinding.inflate(inflater, container, false)
        _binding = inflated
        return inflated.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTransitions()
        val menuHost: MenuHost = requireActivity()
        // Add menu items without overriding methods in the Activity
        menuHost.addMenuProvider(
            this,
            viewLifecycleOwner,
            Lifecycle.State.RESUMED)
        binding.apply {
            setupToolbar(appBar.toolbar, if (args.isNewNote) {
                getString(R.string.notebook)
            } else {
                "${args.note.lesson_name}"
            })
            val note=args.note.annotation
            annotationView.text  = note
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        //Inflate menu
        menuInflater.inflate(R.menu.chrome_tab_notification_grey_small, menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        //on menu Item clicked
        return when (menuItem.itemId) {
            R.id.edit -> {
                // A forward exit and a backward reenter on the X axis, each lasting 600 ms, slide
                // this screen out toward the editor and back in on return.
                exitTransition = MaterialSharedAxis(MaterialSharedAxis.X, true).apply {
                    duration = 600
                }
                reenterTransition = MaterialSharedAxis(MaterialSharedAxis.X, false).apply {
                    duration = 600
                }
                navigate(navController(),
                    ReadNotebookDirection(args.note, position = args.position, isNewNote = false)
                )
                true
            }
            else -> false
        }
    }
}
