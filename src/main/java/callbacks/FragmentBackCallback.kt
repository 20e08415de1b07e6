/*
 * Routes the system back action to screen-specific behaviour. It is built in one of three ways:
 * with a fragment and a variant number, enabled at once; with a NavController, starting disabled;
 * or with a function and a chosen enabled state. handleOnBackPressed checks the fragment first,
 * then the NavController, then the function. For a fragment it casts to the screen type its
 * variant names, so the variant passed must match the fragment's class or the cast throws.
 */
package callbacks

import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import results.FragmentResultSender
import com.garreno.app.base.BaseFragment
import com.garreno.app.ui.app_disabled.AppDisabledFragment
import com.garreno.app.ui.auth.register.RegisterFragment
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.app.ui.lesson.pdf_reader.PDFReaderFragment
import com.garreno.app.ui.lesson.quiz.QuizFragment
import com.garreno.app.ui.main.cast_tv.CastTVFragment
import com.garreno.app.ui.main.community.create_post.CreatePostFragment
import com.garreno.app.ui.main.community.live.LiveFragment
import com.garreno.app.ui.main.community.post_detail_v2.PostDetailFragmentV2
import com.garreno.app.ui.main.edit_profile.EditProfileFragment
import com.garreno.app.ui.main.email_confirmation.EmailConfirmationFragment
import com.garreno.app.ui.main.home.HomeFragment
import com.garreno.app.ui.notebook.edit_notebook.EditNotebookFragment
import com.garreno.app.ui.stories.preview.StoriesPreviewFragment
import com.garreno.app.utils.webview.WebviewFragment

class FragmentBackCallback: OnBackPressedCallback {
    // Selects which screen's back behaviour runs; 9 and 10 are used by the navigation and function constructors.
    val variant: Int
    /**
     * Exactly one of fragment, navController and unitFunction is non-null, set by whichever
     * constructor ran.
     */
    val fragment: BaseFragment?
    val navController: NavController?
    val unitFunction: ((OnBackPressedCallback) -> Unit)?

    constructor(fragment: BaseFragment, variant: Int) : super(true) {
        this.variant = variant
        this.fragment = fragment
        this.navController = null
        this.unitFunction = null
    }

    /**
     * Passes false to super, so this callback ignores back presses until something enables it;
     * once enabled it just pops the back stack.
     */
    constructor(navController: NavController) : super(false) {
        this.variant = 9
        this.fragment = null
        this.navController = navController
        this.unitFunction = null
    }

    constructor(unitFunction: (OnBackPressedCallback) -> Unit, enabled: Boolean) : super (enabled){
        this.variant = 10
        this.fragment = null
        this.navController = null
        this.unitFunction = unitFunction
    }

    override fun handleOnBackPressed() {
        if (fragment != null) {
            // Variants not listed, including 9 or 10 if passed with a fragment, fall to the
            // RegisterFragment branch.
            when (variant) {
                0 -> (fragment as LessonDetailFragment).handleBackPressed()
                1 -> {
                    // Pops only when confirmDiscard returns false; otherwise the screen stays.
                    if (!(fragment as EditNotebookFragment).confirmDiscard())
                        fragment.getNavController().popBackStack()
                }
                2 -> {
                    val lesson = (fragment as PDFReaderFragment).currentLesson()
                    // The current lesson is sent back under request_key_open_lesson before
                    // popping; with no lesson an empty bundle is still sent, so a listener still
                    // gets a result.
                    val bundle = lesson?.let { bundleOf("Lesson" to it) }
                    FragmentResultSender.sendResult(bundle ?: bundleOf(), fragment, "request_key_open_lesson")
                    fragment.getNavController().popBackStack()
                }
                3 -> (fragment as QuizFragment).finishQuiz()
                4 -> (fragment as StoriesPreviewFragment).binding.backButton.performClick()
                5 -> (fragment as CastTVFragment).proceedToNext()
                6 -> {
                    // While the preview player is visible, back stops playback and hides it; only
                    // a press with it hidden cleans up and leaves the screen.
                    if ((fragment as CreatePostFragment).binding.ccPlayerView.visibility ==
                        View.VISIBLE) {
                        (fragment as CreatePostFragment).binding.playerView.player?.stop()
                        (fragment as CreatePostFragment).binding.ccPlayerView.visibility = View.GONE
                    } else {
                        (fragment as CreatePostFragment).cleanUp()
                        fragment.getNavController().popBackStack()
                    }
                }
                7 -> (fragment as LiveFragment).openPostDetail()
                8 -> (fragment as PostDetailFragmentV2).handleBack()
                11 -> WebviewFragment.navigateBack(fragment as WebviewFragment)
                12 -> {
                    (fragment as EditProfileFragment).discardChanges()
                    fragment.getNavController().popBackStack()
                }
                13 -> (fragment as EmailConfirmationFragment).goBack()
                14 -> {
                    // With a tag selected, back closes the active item instead of navigating up.
                    if ((fragment as HomeFragment).getViewModel().selectedTag != null)
                        fragment.closeActiveItem()
                    else
                        fragment.getNavController().navigateUp()
                }
                // Finishes the whole activity rather than popping.
                15 -> (fragment as AppDisabledFragment).requireActivity().finish()
                else -> {
                    (fragment as RegisterFragment).deleteTempFiles()
                    fragment.getNavController().popBackStack()
                }
            }
        } else {
            if (navController != null)
                navController.popBackStack()
            else {
                // The callback passes itself so the function can act on it, for example by
                // changing its enabled state.
                unitFunction?.invoke(this)
            }
        }
    }
}
