/*
 * Routes clicks from many screens through a single View.OnClickListener: each instance holds a
 * target object and an integer kind, and onClick casts the target to the type that kind expects
 * and runs that screen's action. Kinds 0–27 each have their own branch, and any other value falls
 * through to the subscription refresh at the end. The kind chosen at construction must match the
 * target's real type, because every branch casts without checking and a mismatch fails with
 * ClassCastException when clicked. The listener keeps no state of its own; all effects go through
 * the target's fields, views, view models and navigation.
 */
package app.ui.click

import androidx.core.content.ContextCompat as a_2
import actions.NoArgAction
import android.content.Intent
import android.view.View
import android.widget.ImageView
import callbacks.LessonDetailViewHolder
import com.amplifyframework.devmenu.DevMenuFileIssueFragment
import com.amplifyframework.devmenu.DevMenuLogsFragment
import com.garreno.app.R
import com.garreno.app.databinding.FragmentSearchBinding
import app.internal.LibraryLambdas
import com.garreno.app.ui.MainActivity
import com.garreno.app.ui.dialogs.RatingDialogFragment
import com.garreno.app.ui.main.certificates.CertificatesFragment
import com.garreno.app.ui.main.change_password.ChangePasswordFragment
import com.garreno.app.ui.main.community.CommunityFragment
import com.garreno.app.ui.main.community.sucess.PostSuccessFragment
import com.garreno.app.ui.main.community.tags.PrivateTagPostsFragment
import com.garreno.app.ui.main.favorites.FavoritesFragment
import com.garreno.app.ui.main.my_purchases.MyPurchasesFragment
import com.garreno.app.ui.main.product_detail.ProductDetailFragment
import com.garreno.app.ui.main.profile.my_subscriptions.MySubscriptionsFragment
import com.garreno.app.ui.main.search.SearchFragment
import com.garreno.app.ui.notebook.edit_notebook.EditNotebookFragment
import com.garreno.app.ui.stories.preview.StoriesDurationButton
import com.garreno.app.ui.stories.success.StoriesSuccessFragment
import com.garreno.persistence.model.Post
import com.garreno.persistence.model.User
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.transition.MaterialSharedAxis
import community.CommunityPostHolder
import com.garreno.app.ui.main.product_detail.ModuleAdapter as ModuleAccordionAdapter
import player.OptionItemHolder
import player.OptionsHolder
import player.PlayerOptionsFragment
import player.ToggleAnimationHolder
import app.community.postdetail.PostDetailHeaderViewHolder
import postdetail.PostShareViewHolder
import tasks.TagSelectionTask
import utils.ImageLoader

// Shared click listener: [kind] selects which action runs on [target].
class DispatchingClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {

    /**
     * Builds a kind-17 listener whose click shares the post held by the holder's fragment; the
     * post argument is not stored, since the branch reads the post from the fragment when clicked.
     */
    constructor(holder: PostShareViewHolder, post: Post) : this(holder, 17)

    /**
     * Wraps a plain action as kind 23, so the click simply invokes it.
     */
    constructor(action: NoArgAction) : this(action, 23)

    /**
     * Only the branch matching kind runs; several branches return early when a fragment, player or
     * main fragment is null, leaving the click with no effect.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                (target as RatingDialogFragment).dismissWithResult()
            }
            // Sends the search bar's current text to the view model as is, so an empty bar still
            // triggers a search with an empty string.
            1 -> {
                val fragment = target as SearchFragment
                val query = ((fragment.bindingHolder as FragmentSearchBinding).searchBar.text as TextInputEditText).text.toString()
                fragment.viewModel.search(query)
            }
            // Exits quietly if the holder has no fragment; otherwise it pauses playback before
            // leaving the screen.
            2 -> {
                val fragment = (target as LessonDetailViewHolder).fragment ?: return
                fragment.pauseVideo()
                // Both transitions run for 600 ms; they are set before navigate so they apply to
                // this navigation and to the return.
                fragment.exitTransition = MaterialSharedAxis(1, true).apply { duration = 600L }
                fragment.reenterTransition = MaterialSharedAxis(1, false).apply { duration = 600L }
                // The note editor receives the lesson's annotation and id, and fromLessonDetail =
                // true tells it where it was opened from.
                val args = androidx.core.os.bundleOf(
                    kotlin.Pair("note", fragment.lesson.annotation),
                    kotlin.Pair("lesson_id", fragment.lesson.id),
                    kotlin.Pair("fromLessonDetail", true)
                )
                fragment.navController().navigate(R.id.writeNoteFragment, args, null, null)
            }
            3 -> {
                val fragment = target as EditNotebookFragment
                // Pops the back stack only when confirmDiscard returns false; when it returns
                // true, the fragment stays where it is.
                if (!fragment.confirmDiscard()) {
                    fragment.navController().popBackStack()
                }
            }
            4 -> {
                val holder = target as CommunityPostHolder
                val fragment = holder.fragment ?: return
                holder.bindingAdapterPosition
                // Stops unless both the holder's fragment and its main fragment exist; the
                // selected tag's id, or null when no tag is selected, is stored before the bottom
                // navigation selection changes.
                val mainFragment = fragment.getMainFragment() ?: return
                val selectedTag = fragment.selectedTag
                mainFragment.viewModel.currentId = selectedTag?.id
                mainFragment.mainBinding.bottomNavigationView.selectedItemId = R.id.main_fragment
            }
            5 -> {
                val btn = target as StoriesDurationButton
                val oldDuration = btn.duration
                // Cycles the duration label in order: "24" to "48", "48" to "72", and "72" or any
                // unrecognised value back to "24".
                val newDuration = when (oldDuration) {
                    "24" -> "48"
                    "48" -> "72"
                    else -> "24"
                }
                btn.duration = newDuration
                val holder = btn.holder
                // The icon is swapped only for the three known values, which are the only ones the
                // cycle above can produce; holder must be non-null here or the !! throws.
                when (newDuration) {
                    "24" -> (holder!!.secondaryIcon as ImageView).setImageResource(2131231033)
                    "48" -> (holder!!.secondaryIcon as ImageView).setImageResource(2131231034)
                    "72" -> (holder!!.secondaryIcon as ImageView).setImageResource(2131231035)
                }
                (holder!!.secondaryIcon as ImageView).animate().setDuration(150L).scaleX(1.15f).scaleY(1.15f)
                    .withEndAction(TagSelectionTask(btn, 17)).start()
            }
            6 -> {
                (target as StoriesSuccessFragment).navController().popBackStack()
            }
            7 -> {
                (target as CertificatesFragment).viewModel.refreshItems.value = true
            }
            // Checks run in order and stop at the first failure: an empty new password sets an
            // error on its layout, then an empty confirmation does the same on its own layout,
            // then a mismatch shows a snackbar.
            8 -> {
                val fragment = target as ChangePasswordFragment
                if (fragment.binding.newPasswordInput.text.toString().length == 0) {
                    fragment.binding.newPasswordLayout.error = fragment.getString(R.string.please_enter_any_password)
                    return
                }
                if (fragment.binding.confirmPasswordInput.text.toString().length == 0) {
                    fragment.binding.confirmPasswordLayout.error = fragment.getString(R.string.please_confirm_password)
                    return
                }
                val passwordNew = fragment.binding.newPasswordInput.text.toString()
                val passwordConfirm = fragment.binding.confirmPasswordInput.text.toString()
                // Example: "abc" and "abd" are both non-empty, so the first two checks pass, but
                // they differ, so the snackbar is shown and no update is sent.
                if (passwordNew != passwordConfirm) {
                    val anchor = fragment.binding.newPasswordInput
                    val snackbar = Snackbar.make(anchor, fragment.getString(R.string.new_password_and_confirm_password_should_be_same), 0)
                    snackbar.view.setBackgroundColor(a_2.getColor(anchor.context, 2131100827))
                    snackbar.setTextColor(a_2.getColor(anchor.context, 2131100830))
                    snackbar.show()
                    return
                }
                // Reached only when both fields are non-empty and equal; the keyboard is hidden
                // before the User carrying the new password is handed to the view model.
                ImageLoader.hideKeyboard(fragment.requireActivity())
                val passwordNew2 = fragment.binding.newPasswordInput.text.toString()
                val user = User(password2 = passwordNew2)
                fragment.viewModel.updatePassword(user)
            }
            9 -> {
                (target as CommunityFragment).loadPosts(true)
            }
            10 -> {
                // Inverts the toggled flag and then redraws both icons; each icon is updated only
                // if it is non-null.
                val fragment = target as PlayerOptionsFragment
                val previousState = fragment.toggled
                val newState = !previousState
                if (previousState == newState) return
                fragment.toggled = newState

                val onDescription = fragment.onDescription
                val onDrawable = fragment.onIcon
                val offDescription = fragment.offDescription
                val offDrawable = fragment.offIcon

                val primaryView = fragment.primaryIcon
                if (primaryView != null) {
                    // After switching from off to on, each icon gets the off drawable and
                    // description; after switching from on to off, it gets the on pair.
                    if (!previousState) {
                        primaryView.setImageDrawable(offDrawable)
                        primaryView.contentDescription = offDescription
                    } else {
                        primaryView.setImageDrawable(onDrawable)
                        primaryView.contentDescription = onDescription
                    }
                }
                val secondaryView = fragment.secondaryIcon
                if (secondaryView != null) {
                    if (!previousState) {
                        secondaryView.setImageDrawable(offDrawable)
                        secondaryView.contentDescription = offDescription
                    } else {
                        secondaryView.setImageDrawable(onDrawable)
                        secondaryView.contentDescription = onDescription
                    }
                }
            }
            11 -> {
                val fragment = (target as OptionsHolder).fragment
                // Does nothing without a player or when the player reports command 29 unavailable;
                // otherwise it rebuilds the track selection parameters from the current ones.
                val player = fragment.player ?: return
                if (!player.isCommandAvailable(29)) return
                val oldParams = player.trackSelectionParameters
                player.trackSelectionParameters = oldParams.buildUpon().clearOverridesOfType(1).setTrackTypeDisabled(1, false).build()
                // Replaces the adapter's item at index 1 with the accessibility-on label before
                // closing the dialog, so the list must already hold at least two items.
                fragment.labelAdapter.items.set(1, fragment.resources.getString(R.string.accessibility_on))
                fragment.dialog.dismiss()
            }
            12 -> {
                val holder = target as OptionItemHolder
                // Positions 0 and 1 open the first or second option next to the anchor view; any
                // other position, including RecyclerView.NO_POSITION (-1), dismisses the dialog.
                when (holder.bindingAdapterPosition) {
                    0 -> holder.fragment.showOption(holder.fragment.firstOption, holder.fragment.anchorView)
                    1 -> holder.fragment.showOption(holder.fragment.secondOption, holder.fragment.anchorView)
                    else -> holder.fragment.dialog.dismiss()
                }
            }
            13 -> {
                val fragment = (target as OptionsHolder).fragment
                val player = fragment.player ?: return
                if (!player.isCommandAvailable(29)) return
                val oldParams = player.trackSelectionParameters
                // Clears overrides of track type 3 and ignores every text selection flag except
                // SELECTION_FLAG_FORCED, using the same guards as kind 11.
                player.trackSelectionParameters = oldParams.buildUpon().clearOverridesOfType(3).setIgnoredTextSelectionFlags(androidx.media3.common.C.SELECTION_FLAG_FORCED.inv()).build()
                fragment.dialog.dismiss()
            }
            14 -> {
                val holder = target as ToggleAnimationHolder
                // Stops running animations first so a show and a hide never run together; which
                // animator then starts depends on the clicked view's id, and any other id leaves
                // both stopped.
                holder.stopAnimations()
                when (view.id) {
                    2131362336 -> holder.showAnimator.start()
                    2131362335 -> holder.hideAnimator.start()
                }
            }
            15 -> {
                (target as android.app.Dialog).dismiss()
            }
            16 -> {
                (target as PostDetailHeaderViewHolder).fragment?.checkAccessAndComment()
            }
            17 -> {
                // The share event is posted before the chooser opens, with id 0 when the fragment
                // has no post.
                val fragment = (target as PostShareViewHolder).fragment ?: return
                val viewModel = fragment.viewModel
                val postId = fragment.post?.id ?: 0
                viewModel.shareEvent.setValue(postId)
                val shareUrl = fragment.post?.url_share
                // A plain-text ACTION_SEND intent carries the post's share URL as EXTRA_TEXT and
                // is shown through a chooser.
                val intent = Intent()
                intent.action = "android.intent.action.SEND"
                intent.type = "text/plain"
                intent.putExtra("android.intent.extra.TEXT", "" + shareUrl)
                try {
                    fragment.startActivity(Intent.createChooser(intent, fragment.getString(2132018415)))
                } catch (e: Exception) {
                    e.printStackTrace()
                    val anchor = fragment.binding.rootLayout
                    val snackbar = Snackbar.make(anchor, fragment.getString(2132017611), 0)
                    snackbar.view.setBackgroundColor(a_2.getColor(anchor.context, 2131100827))
                    snackbar.setTextColor(a_2.getColor(anchor.context, 2131100830))
                    snackbar.show()
                }
            }
            18 -> {
                (target as PostSuccessFragment).navController().popBackStack()
            }
            19 -> {
                // Kinds 19–21 do not act on the target directly: they pass the target and the
                // clicked view to LibraryLambdas.call, naming the library class and the handler it
                // should run.
                LibraryLambdas.call(DevMenuFileIssueFragment::class.java, "lambda\$onCreateView\$0", target, view)
            }
            20 -> {
                LibraryLambdas.call(DevMenuLogsFragment::class.java, "lambda\$onCreateView\$0", target, view)
            }
            21 -> {
                LibraryLambdas.call(MaterialDatePicker::class.java, "lambda\$initHeaderToggle\$0", target, view)
            }
            22 -> {
                (target as PrivateTagPostsFragment).loadPosts(false)
            }
            23 -> {
                (target as NoArgAction).invoke()
            }
            24 -> {
                (target as FavoritesFragment).viewModel.loadRequest.value = true
            }
            25 -> {
                (target as MyPurchasesFragment).viewModel.isVisible.value = true
            }
            26 -> {
                (target as MainActivity).appUpdateManager.completeUpdate()
            }
            27 -> {
                // Only the first module in the adapter's list is toggled; if the list is empty,
                // currentModule is null and neither branch runs.
                val adapter = target as ModuleAccordionAdapter
                val currentModule = adapter.currentList.firstOrNull()
                val listener = adapter.listener
                // Closing: the first module's flag is cleared, row 0 is redrawn, and the listener,
                // which must be a ProductDetailFragment, is told to collapse other modules.
                if (currentModule?.accordion_open == true) {
                    adapter.currentList[0]?.accordion_open = false
                    adapter.notifyItemChanged(0)
                    if (listener != null) {
                        val fragment = listener as ProductDetailFragment
                        fragment.collapseOtherModules(null)
                    }
                } else if (currentModule?.accordion_open == false) {
                    adapter.currentList[0]?.accordion_open = true
                    if (listener != null) {
                        val fragment = listener as ProductDetailFragment
                        fragment.insertModuleSection(currentModule, true, true)
                    }
                    adapter.notifyItemChanged(0)
                }
            }
            else -> {
                (target as MySubscriptionsFragment).viewModel.refreshSubscriptions.value = true
            }
        }
    }
}
