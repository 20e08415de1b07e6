/*
 * Shows a dialog in which the user rates a lesson with five stars. onCreateView inflates the
 * layout, looks up each required child in turn and builds the binding, or throws with the resource
 * name of the first child it could not find. onViewCreated then uses the navigation arguments to
 * decide whether the dialog can be cancelled and to show the lesson's thumbnail and current
 * rating, takes its title and description from configProvider features with string resources as
 * fallback, and forwards star taps to the LessonFragment that is the parent NavHostFragment's
 * primary child. dismissWithResult publishes a result before leaving.
 */
package com.garreno.app.ui.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.k1_2
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import bindings.SeparatorBinding
import com.garreno.app.R
import com.garreno.app.base.BaseDialogFragment
import com.garreno.app.ui.lesson.LessonFragment
import com.garreno.app.utils.views.LessonRatingBar
import com.google.android.material.card.MaterialCardView
import compat.ContextColors
import extensions.loadImage
import androidx.core.os.bundleOf
import listeners.StarClickListener
import androidx.navigation.NavArgsLazy as ArgumentsLazy
import org.koin.androidx.viewmodel.ext.android.viewModel
import rating.RatingDialogArgs
import app.ui.click.RatingViewModel
import results.FragmentResultSender
import views.ViewFinder

class RatingDialogFragment : BaseDialogFragment() {

    /**
     * Koin supplies the view model; its progress LiveData drives the progress dialog while the
     * view is alive.
     */
    private val viewModel: RatingViewModel by viewModel()

    /**
     * Resolved lazily on first access, which throws IllegalStateException if the dialog was opened
     * with no arguments; onViewCreated is the first reader.
     */
    val navArgs: RatingDialogArgs by ArgumentsLazy(RatingDialogArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    /**
     * Stays null until onCreateView finds every required child; later code dereferences it with
     * !!, so it must only run after a successful onCreateView.
     */
    var binding: k1_2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString("param1")
            it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558524, container, false)
        // Id of the first required child view that is missing
        var missingId = 2131362126
        // Before each lookup missingId is set to the ID being looked up, so if, for example, the
        // lookup of 2131362219 returns null, the exception names that resource and not the close
        // button.
        val closeImageView = ViewFinder.findChildView(2131362126, view) as ImageView?
        if (closeImageView != null) {
            missingId = 2131362219
            val descriptionTextView = ViewFinder.findChildView(2131362219, view) as TextView?
            if (descriptionTextView != null) {
                missingId = 2131362463
                // The card only has to exist; it is not kept in the binding.
                if ((ViewFinder.findChildView(2131362463, view) as MaterialCardView?) != null) {
                    missingId = 2131362532
                    val lessonImageView = ViewFinder.findChildView(2131362532, view) as ImageView?
                    if (lessonImageView != null) {
                        missingId = 2131362571
                        val separatorView = ViewFinder.findChildView(2131362571, view)
                        if (separatorView != null) {
                            // The separator child gets its own binding before the rating bar
                            // lookup, so a broken separator layout fails here.
                            val separatorBinding = SeparatorBinding.bind(separatorView)
                            missingId = 2131362917
                            val ratingBar = ViewFinder.findChildView(2131362917, view) as LessonRatingBar?
                            if (ratingBar != null) {
                                missingId = 2131363151
                                val titleTextView = ViewFinder.findChildView(2131363151, view) as TextView?
                                if (titleTextView != null) {
                                    // Reached only after all seven lookups succeed, and built from
                                    // six of the found views.
                                    binding = k1_2(
                                        view as LinearLayoutCompat,
                                        closeImageView,
                                        descriptionTextView,
                                        lessonImageView,
                                        separatorBinding,
                                        ratingBar,
                                        titleTextView,
                                        6
                                    )
                                    // A transparent window background and no title bar leave only
                                    // the inflated layout visible.
                                    dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                                    dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)

                                    return binding!!.b as LinearLayoutCompat
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId holds whichever lookup failed last, which is always the first missing child,
        // because each check happens only after the one before it passed.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A forced rating makes the dialog non-cancelable, so back presses and outside taps do not
        // dismiss it.
        isCancelable = !navArgs.isForceRating
        viewModel.progress.observe(viewLifecycleOwner) { showProgressDialog(it) }

        (binding!!.c as ImageView).setOnClickListener {
            // The close button just navigates up; unlike dismissWithResult, it sends no result.
            findNavController().navigateUp()
        }
        val ratingBinding = binding!!
        // Both casts are safe casts, so if the parent is not a NavHostFragment or its primary
        // fragment is not a LessonFragment, the tapped rating is silently dropped.
        val onRating: (Int) -> Unit = { rating ->
            ((parentFragment as? NavHostFragment)?.childFragmentManager?.primaryNavigationFragment as? LessonFragment)?.onLessonRating(
                rating
            )
        }
        // Each star listener gets the rating bar and the shared callback, so a tap can update the
        // bar and report its index, with the stored rating shown first and 0 when the lesson or
        // its rating is null.
        val ratingBar = ratingBinding.g as LessonRatingBar
        // The five stars below get zero-based indices 0 to 4, first to fifth.
        val stars = ratingBar.binding
        (stars.star1 as ImageView).setOnClickListener(StarClickListener(ratingBar, onRating, 0))
        (stars.star2 as ImageView).setOnClickListener(StarClickListener(ratingBar, onRating, 1))
        (stars.star3 as ImageView).setOnClickListener(StarClickListener(ratingBar, onRating, 2))
        (stars.star4 as ImageView).setOnClickListener(StarClickListener(ratingBar, onRating, 3))
        (stars.star5 as ImageView).setOnClickListener(StarClickListener(ratingBar, onRating, 4))

        (binding!!.e as ImageView).loadImage(navArgs.lesson?.thumb.toString(), placeholder = 2131231646)
        (binding!!.i as TextView).text =
            configProvider.source.configs()?.features?.title_rating
                ?: resources.getString(R.string.lesson_ratting)

        (binding!!.d as TextView).text =
            configProvider.source.configs()?.features?.desc_rating
                ?: resources.getString(R.string.rate_your_lesson)
        (binding!!.g as LessonRatingBar).updateStars(navArgs.lesson?.rating?.rating ?: 0)

        ((binding!!.f as SeparatorBinding).sectionLinear as LinearLayout).setBackgroundColor(
            ContextColors.getColor(
                requireContext(),
                R.color.colorLightGray
            )
        )
    }

    /**
     * The result bundle carries is_force_rating under request_key_lesson_rating and is sent before
     * the back stack is popped, so the listener receives it as the dialog closes.
     */
    fun dismissWithResult() {
        val pairs = arrayOf<Pair<String, Any?>>(Pair("is_force_rating", navArgs.isForceRating))
        FragmentResultSender.send(bundleOf(*pairs), this, "request_key_lesson_rating")
        navController.popBackStack()
    }
}
