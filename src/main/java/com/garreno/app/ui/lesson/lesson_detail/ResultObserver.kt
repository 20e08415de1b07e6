package com.garreno.app.ui.lesson.lesson_detail

import androidx.lifecycle.Observer
import app.ui.click.ObserverCallback
import callbacks.LessonDetailAdapter.FavoriteRequestState
import com.garreno.app.R
import com.garreno.app.api.Resource
import com.garreno.app.ui.dialogs.RatingDialogFragment
import com.garreno.persistence.model.Lesson
import com.google.android.material.snackbar.Snackbar

/**
 * The lesson screen's answers to its own requests; [kind] 0 is the favorite change (the heart
 * spins while it runs and settles on the lesson's new state, or back on the old one after an
 * error), 1 the rating: once stored, the rating dialog above the screen closes with it as its own
 * answer does (ObserverCallback kind 0); a failure is told in a snackbar.
 */
class ResultObserver(private val fragment: LessonDetailFragment, private val kind: Int) : Observer<Resource<Any?>> {
    override fun onChanged(value: Resource<Any?>) {
        if (fragment.view == null) return
        if (kind == 0) {
            val adapter = fragment.detailAdapter ?: return
            when (value.status) {
                Resource.Status.LOADING -> adapter.setFavoriteState(FavoriteRequestState.LOADING)
                Resource.Status.SUCCESS -> {
                    val favorite = (value.data as Lesson?)?.favorite ?: (fragment.lesson.favorite != true)
                    fragment.lesson.favorite = favorite
                    adapter.setFavoriteState(if (favorite) FavoriteRequestState.FAVORITE else FavoriteRequestState.NORMAL)
                }
                Resource.Status.ERROR -> adapter.setFavoriteState(
                    if (fragment.lesson.favorite == true) FavoriteRequestState.INITIAL_FAVORITE else FavoriteRequestState.NORMAL
                )
            }
        } else if (value.status == Resource.Status.SUCCESS) {
            fragment.parentFragmentManager.fragments.filterIsInstance<RatingDialogFragment>().firstOrNull()
                ?.let { ObserverCallback(it, 0).onChanged(value) }
        } else if (value.status == Resource.Status.ERROR) {
            Snackbar.make(fragment.binding.root, fragment.getString(R.string.error_message), Snackbar.LENGTH_LONG).show()
        }
    }
}
