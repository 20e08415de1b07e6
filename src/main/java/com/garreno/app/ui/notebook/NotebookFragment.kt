/*
 * Shows the user's notes in a list. The view model's notes LiveData feeds a MultiViewTypeAdapter,
 * and setting refresh starts the load each time the view is created.
 */
package com.garreno.app.ui.notebook

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.diff.MultiViewTypeAdapter
import com.garreno.app.R
import com.garreno.app.api.Resource
import com.garreno.app.base.BaseFragment
import notebook.NotebookViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The notebook screen, as Koin builds it (titled "notebook" by BaseFragment): the user's notes, one a lesson; a tap opens the note to read. */
class NotebookFragment : BaseFragment() {
    val viewModel: NotebookViewModel by viewModel()
    private val adapter = MultiViewTypeAdapter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.notebook_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(view.findViewById<Toolbar>(R.id.toolbar), getString(R.string.notebook))
        view.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        // Only successful results update the list; loading and error results leave the rows as
        // they were.
        viewModel.notes.observe(viewLifecycleOwner) { if (it.status == Resource.Status.SUCCESS) adapter.updateList(it.data) }
        // This runs on every view creation, so the notes are asked for again each time the view is
        // rebuilt.
        viewModel.refresh.value = Unit
    }
}
