/*
 * Callback used for two observers of EditNotebookFragment, chosen by index. Index 0 handles a
 * Resource, and any other index expects a String and marks the fragment as having changes. For a
 * Resource, LOADING shows the loading view. SUCCESS with a Note sends it under "Note" with result
 * key "note_result_key", then pops the back stack. ERROR hides the loading view and shows a long
 * snackbar on the note input.
 */
package notebook

import android.view.View
import androidx.core.content.ContextCompat
import com.garreno.app.R
import androidx.navigation.fragment.findNavController
import com.garreno.app.ui.notebook.edit_notebook.EditNotebookFragment
import com.garreno.persistence.model.Note
import com.google.android.material.snackbar.Snackbar
import com.garreno.app.api.Resource
import results.FragmentResultSender.sendResult

class EditNotebookResultObserver(
    private val fragment: EditNotebookFragment,
    private val index: Int
) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        when (index) {
            0 -> onChanged(o as Resource<*>)
            else -> {
                // The cast only checks the type, and the text itself is never read.
                o as String
                fragment.hasChanges = true
            }
        }
    }

    private fun onChanged(it: Resource<*>) {
        when (it.status) {
            Resource.Status.SUCCESS -> {
                // SUCCESS with null data returns early, so no result is sent, no navigation
                // happens and the loading view keeps its state.
                val note = it.data as Note? ?: return
                val result = androidx.core.os.bundleOf("Note" to note)
                sendResult(result, fragment, "note_result_key")
                fragment.findNavController().popBackStack()
            }
            Resource.Status.ERROR -> {
                with(fragment) {
                    // Only ERROR hides the loading view that LOADING showed. SUCCESS leaves the
                    // screen instead.
                    binding.loadingView.root.visibility = View.GONE
                    with(binding.noteInput) {
                        val snackbar = Snackbar.make(
                            this,
                            getString(R.string.somthing_went_wrong),
                            Snackbar.LENGTH_LONG
                        )
                        snackbar.view.setBackgroundColor(ContextCompat.getColor(context, R.color.colorLightGray200))
                        snackbar.setTextColor(ContextCompat.getColor(context, R.color.colorMainDark))
                        snackbar.show()
                    }
                }
            }
            Resource.Status.LOADING -> {
                fragment.binding.loadingView.root.visibility = View.VISIBLE
            }
        }
    }
}
