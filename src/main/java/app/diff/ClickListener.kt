/*
 * Routes taps from many screens through a single View.OnClickListener. Each instance stores an
 * integer id that picks a branch, plus two untyped objects that the branch casts to the types it
 * expects. Callers build the listener with a matching id, binder and data, so a wrong pairing
 * shows up only at tap time as a ClassCastException. Most view-holder branches return early when
 * the holder's fragment is null, then pass the bound model to that fragment, its parent or its
 * main fragment. Several navigation branches first set shared-axis exit and reenter transitions on
 * the fragment so that leaving and returning both animate.
 */
package app.diff

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.MimeTypeMap
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import attachments.AttachmentViewHolder
import attachmentviewer.ClickTarget
import app.ui.bottomsheet.BottomSheetOptionHolder
import app.ui.bottomsheet.BottomSheetRowHolder
import app.ui.bottomsheet.BottomSheetViewHolder
import browser.CalendarUrlArgs
import app.home.LessonClickTarget
import app.home.LessonViewHolder
import app.home.ProductClickTarget
import app.home.ProductItemViewHolder
import com.amplifyframework.devmenu.DevMenuFileIssueFragment
import com.garreno.app.R
import com.garreno.app.ui.auth.AuthFragment
import com.garreno.app.ui.auth.password_recovery.PasswordRecoveryInfosFragment
import com.garreno.app.ui.lesson.quiz.QuizFragment
import com.garreno.app.ui.main.profile.model.ProfileMenuItem
import com.garreno.app.ui.main.settings.SettingsFragment
import com.garreno.app.utils.views.CommentInput
import com.garreno.persistence.model.Answer
import com.garreno.persistence.model.Attachment
import com.garreno.persistence.model.BottomSheetDialogOption
import com.garreno.persistence.model.Configs
import com.garreno.persistence.model.CustomButton
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.DownloadsByProduct
import com.garreno.persistence.model.HomeMenuItem
import com.garreno.persistence.model.ItensRelated
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Note
import com.garreno.persistence.model.Notification
import com.garreno.persistence.model.PollResult
import com.garreno.persistence.model.Product
import com.garreno.persistence.model.Subscription
import com.garreno.persistence.model.User
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.transition.MaterialSharedAxis
import app.binding.CommentInputBinding
import downloads.DownloadsViewHolder
import downloads.ProductDownloadsArgs
import extensions.openWhatsapp
import navactions.ProductListArgs
import notifications.NotificationViewHolder
import polls.PollResultCheckHolder
import polls.PollResultHolder
import productdetail.ProductViewHolder
import profile.CustomButtonViewHolder
import profile.ProfileViewHolder
import quizanswers.QuizAnswerViewHolder
import results.sendFragmentResult
import java.util.Locale

/**
 * Shared click handler for several screens and adapters; [id] selects the action,
 * [binder] and [data] carry the objects that action works on.
 */
class ClickListener(
    val id: Int,
    val binder: Any?,
    val data: Any?
) : View.OnClickListener {
    /**
     * Exactly one branch runs per tap. Ids 0 through 24 each have their own branch, and any other
     * id falls to the last branch, which treats binder as a MultiViewTypeAdapter whose callback
     * takes a Subscription.
     */
    override fun onClick(view: View) {
        when (id) {
            // Related-item button: binder is the ItensRelated and data is the
            // RelatedItemViewHolder that created this listener. Nothing happens unless the action
            // has canAccess true, a non-null url and a non-null fragment; in that case the url and
            // the fragment's activity are passed to c_2.o.
            0 -> {
                val item = binder as ItensRelated
                if (item.action?.canAccess == true) {
                    item.action?.url?.let { url ->
                        (data as RelatedItemViewHolder).fragment?.let { fragment ->
                            com.bumptech.glide.c_2.o(url, fragment.requireActivity())
                        }
                    }
                }
            }
            // Attachment tap: data is the Attachment, and the holder's fragment does all the work,
            // so a holder without a fragment does nothing.
            1 -> {
                val holder = binder as AttachmentViewHolder
                val attachment = data as Attachment
                if (holder.fragment == null) return
                // The extension is read from the file's string form. A name ending in .PDF yields
                // PDF, which lowercases to pdf and takes the branch below.
                val type = MimeTypeMap.getFileExtensionFromUrl(attachment.file.toString())

                if (type!!.lowercase(Locale.getDefault()) == "pdf") {

                    // The transitions are set before either path below, so even a shared PDF that
                    // opens directly gets them. Exit plays forward and reenter plays backward on
                    // the X axis, each for 600 ms.
                    holder.fragment?.exitTransition =
                        MaterialSharedAxis(MaterialSharedAxis.X, true).apply {
                            duration = 600
                        }
                    holder.fragment?.reenterTransition =
                        MaterialSharedAxis(MaterialSharedAxis.X, false).apply {
                            duration = 600
                        }
                    // A shared PDF opens at once; any other PDF goes to the attachment info screen
                    // first.
                    if (attachment.share == true) {
                        holder.fragment?.openAttachment(attachment)
                    } else {
                        holder.fragment?.navigateSafely(
                            holder.fragment?.findNavController(),
                            ClickTarget.AttachmentInfo(
                                if (holder.fragment?.isFileCheckEnabled == true) {
                                    // The fragment's download item is passed only when file
                                    // checking is enabled; otherwise the info screen receives
                                    // null.
                                    holder.fragment?.downloadItem?.value
                                } else {
                                    null
                                },
                                holder.fragment?.lesson,
                                attachment.title,
                                attachment.file,
                                attachment

                            )
                        )
                    }
                } else {
                    // Any non-PDF extension skips the transitions and opens the attachment
                    // directly.
                    holder.fragment?.openAttachment(attachment)
                }

            }
            // Settings custom button: the button's action is handed to the main fragment, when
            // there is one, to perform.
            2 -> {
                (binder as SettingsFragment).mainFragment()?.handleAction(
                    (data as CustomButton).action)
            }
            // The function-type cast is not checked at runtime because of type erasure. This id
            // must therefore be used only with an adapter whose onItemClick takes a Note.
            3 -> {
                ((binder as MultiViewTypeAdapter).onItemClick as (Note) -> Unit).invoke(data as Note)
            }
            4 -> {
                val holder = binder as QuizAnswerViewHolder
                if (holder.fragment == null) return
                holder.bindingAdapterPosition
                val answer: Answer = data as Answer

                // Tapping the answer that is already selected changes nothing. A different answer
                // clears the old selection, stores the new one and resets the check state.
                if (holder.fragment?.selectedAnswer?.value?.id != answer.id) {
                    if (holder.fragment?.selectedAnswer?.value != null) {
                        // The row to redraw is the index in question.answers whose id equals the
                        // adapter's answer id. The elvis 0 is used only when the question or its
                        // answer list is null.
                        val oldAnswerPos = holder.fragment?.question?.answers?.indexOfFirst {
                            it.id == holder.fragment?.answerAdapter?.answer?.id
                        } ?: 0

                        holder.fragment?.selectedAnswer?.value = null
                        holder.fragment?.answerAdapter?.notifyItemChanged(oldAnswerPos)

                    }

                    // isLoaded and answerChecked are reset so that the new choice counts as not
                    // yet verified.
                    holder.fragment?.isLoaded = false
                    holder.fragment?.selectedAnswer?.value = answer

                    holder.fragment?.answerChecked = false

                    val newAnswerPos = holder.fragment?.question?.answers?.indexOfFirst {
                        it.id == holder.fragment?.answerAdapter?.answer?.id
                    } ?: 0


                    holder.fragment?.answerAdapter?.notifyItemChanged(newAnswerPos)


                    // The parent fragment must be a QuizFragment. Its action button is relabelled
                    // with the verify string and enabled for the new selection.
                    val binding = (holder.fragment?.parentFragment as QuizFragment).requireBinding()

                    binding.actionButton.text = (holder.fragment?.parentFragment as QuizFragment).getString(R.string.action_verify)

                    (holder.fragment?.parentFragment as QuizFragment).updateActionButton(true)

                }
            }
            // Comment submit: binder is the CommentInput, and data is a callback that takes the
            // comment text and the privacy flag.
            5 -> {
                val commentInput = (binder as CommentInput)
                // prepareSubmit runs before the binding is read and the actions row is hidden. The
                // text is trimmed, so "  hello " is delivered as "hello" together with the private
                // checkbox state.
                commentInput.prepareSubmit()
                val binding: CommentInputBinding = commentInput.binding!!
                binding.actionsLayout.visibility = View.GONE
                val comment = binding.commentEditText.text.toString().trim()
                val isPrivate = binding.privateCheckBox.isChecked

                (data as ((comment: String, isPrivate: Boolean) -> Unit)).invoke(
                    comment,
                    isPrivate
                )

            }
            // Poll result tap: a result without an id is ignored. Otherwise its id is narrowed to
            // Int and reported to the holder's listener, if one is set.
            6 -> {
                (binder as PollResult).id?.let {
                    (data as PollResultHolder).listener?.onPollResultClick(it.toInt())
                }
            }
            // Same handling as id 6, but for the check-style poll result holder.
            7 -> {
                (binder as PollResult).id?.let {
                    (data as PollResultCheckHolder).listener?.onPollResultClick(it.toInt())
                }
            }
            8 -> {
                // Passes the fragment, the context and the tapped view to LibraryLambdas.call,
                // together with the owning class and the method name string.
                app.internal.LibraryLambdas.call(DevMenuFileIssueFragment::class.java, "lambda\$onCreateView\$1", binder as DevMenuFileIssueFragment, data as Context, view)
            }
            9 -> {
                // Passes the Snackbar, its action listener and the tapped view to
                // LibraryLambdas.call in the same way as id 8.
                app.internal.LibraryLambdas.call(Snackbar::class.java, "lambda\$setAction\$0", binder as Snackbar, data as View.OnClickListener, view)
            }
            10 -> {
                // Downloads row: opens the per-product downloads screen for the DownloadsByProduct
                // in data, through navigateSafely.
                val holder = binder as DownloadsViewHolder
                if (holder.fragment == null) return
                holder.bindingAdapterPosition

                holder.fragment?.navigateSafely(
                    holder.fragment?.findNavController(),
                    ProductDownloadsArgs(data as DownloadsByProduct)
                )
            }
            11 -> {
                val navController = binder as NavController
                navController.currentDestination
                // Back tap: pops the NavController's back stack.
                navController.popBackStack()
            }
            12 -> {
                // Lesson row: the holder's fragment must implement LessonClickTarget, or the cast
                // below throws.
                val holder = binder as LessonViewHolder
                if (holder.fragment == null) return
                holder.bindingAdapterPosition
                (holder.fragment!! as LessonClickTarget).onLessonClick(data as Lesson)
            }
            13 -> {
                // Product row: the holder's fragment must implement ProductClickTarget, or the
                // cast below throws.
                val holder = binder as ProductItemViewHolder
                if (holder.fragment == null) return
                holder.bindingAdapterPosition
                (holder.fragment!! as ProductClickTarget).onProductClick(data as Product)
            }
            14 -> {
                ((binder as MultiViewTypeAdapter).onItemClick as (HomeMenuItem) -> Unit).invoke(data as HomeMenuItem)
            }
            15 -> {
                // Notification tap: sets Z-axis transitions of 600 ms, then routes on the host of
                // the notification's url.
                val holder = binder as NotificationViewHolder
                if (holder.fragment == null) return
                holder.bindingAdapterPosition
                val notification = data as Notification

                holder.fragment?.exitTransition =
                    MaterialSharedAxis(MaterialSharedAxis.Z, true).apply {
                        duration = 600
                    }
                holder.fragment?.reenterTransition =
                    MaterialSharedAxis(MaterialSharedAxis.Z, false).apply {
                        duration = 600
                    }

                val notificationUrl = notification.url
                val url = Uri.parse(notificationUrl.toString())
                // Hosts containing "live" or "timeline" stay in the app. The last path segment is
                // read as a numeric item id: a path ending in /42 emits 42, and a non-numeric
                // segment emits nothing.
                if (url?.host?.contains("live") == true || url?.host?.contains("timeline") == true) {
                    url.lastPathSegment?.toIntOrNull()?.let {
                        holder.fragment?.viewModel?.openItemEvent?.emit(it)
                    }
                } else {
                    // Any other host, including a url with no host, is passed with its raw url to
                    // the main fragment's deep-link handling.
                    holder.fragment?.mainFragment()?.openDeepLink(
                        notificationUrl, null
                    )
                }
            }
            16 -> {
                val holder = binder as ProductViewHolder
                // Lesson on the product screen: there is no early return here, and the safe call
                // skips the lesson when the fragment is absent.
                holder.fragment?.openLesson(data as Lesson)
            }
            // Download prompt: the roles are swapped here, so binder is the DownloadItem and data
            // is the ProductViewHolder. A null binder returns without doing anything.
            17 -> {
                (binder ?: return).let {
                    (data as ProductViewHolder).fragment?.mainFragment()?.showDownloadConfirmDialog(
                        it as DownloadItem
                    )
                }
            }
            18 -> {
                // Password recovered: the User is saved to preferences first. The fragment two
                // levels up is told that recovery finished only if it is an AuthFragment.
                val holder = binder as PasswordRecoveryInfosFragment
                holder.preferences().saveUser(data as User)
                if (holder.parentFragment?.parentFragment is AuthFragment) {
                    ((holder.parentFragment?.parentFragment) as AuthFragment).onPasswordRecovered()
                }
            }
            19 -> {
                // Contact support: a null Configs or an empty whatsapp number falls back to email;
                // otherwise WhatsApp opens with the configured message.
                val settings = binder as Configs?
                val fragment = data as PasswordRecoveryInfosFragment
                if (settings?.whatsapp.isNullOrEmpty()) {
                    val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                        data = Uri.parse("mailto:") // only email apps should handle this
                        // The recipient is the configured contact email, and the subject comes
                        // from a string resource.
                        putExtra(
                            Intent.EXTRA_EMAIL,
                            arrayOf(settings?.email_contact.toString())
                        )
                        putExtra(
                            Intent.EXTRA_SUBJECT,
                            fragment.getString(R.string.title_fale_conosco)
                        )
                    }
                    // Verify that the intent will resolve to an activity
                    if (emailIntent.resolveActivity(fragment.requireActivity().packageManager) != null) {
                        fragment.startActivity(emailIntent)
                    }

                } else {
                    settings?.whatsapp?.let {
                        it.openWhatsapp(
                            fragment.requireActivity(), settings?.whatsapp_msg
                        )
                    }
                }
            }
            20 -> {
                // Bottom sheet list item: passes the chosen option to the sheet fragment.
                val holder = binder as BottomSheetViewHolder
                if (holder.fragment == null) return
                holder.bindingAdapterPosition
                (holder.fragment)?.onOptionSelected(data as BottomSheetDialogOption)
            }
            21 -> {
                // Same as id 20, for the row-style holder.
                val holder = binder as BottomSheetRowHolder
                if (holder.fragment == null) return
                holder.bindingAdapterPosition
                (holder.fragment)?.onOptionSelected(data as BottomSheetDialogOption)
            }
            22 -> {
                val holder = binder as BottomSheetOptionHolder
                if (holder.fragment == null) return
                holder.bindingAdapterPosition
                val option = data as BottomSheetDialogOption

                // The window animation is replaced and the sheet dismissed before the result is
                // sent, so the receiver gets the option after the dialog is gone.
                holder.fragment?.dialog?.window?.setWindowAnimations(-1)
                holder.fragment?.dismiss()

                (holder.fragment)?.let {
                    // The option is sent under the key BottomSheetDialogOption to the request key
                    // from the dialog's params, or to request_key_bottom_dialog when that key is
                    // null. The receiver must listen on the same key.
                    sendFragmentResult(
                        mapOf("BottomSheetDialogOption" to option),
                        it,
                        (it.dialogArgs().params.requestCode ?: "request_key_bottom_dialog")
                    )
                }

            }
            23 -> {
                // Profile custom button: handles the action the same way as id 2, but reaches the
                // main fragment through the holder's fragment.
                val holder = binder as CustomButtonViewHolder
                if (holder.fragment == null) return

                holder.fragment?.mainFragment()?.handleAction(
                    (data as CustomButton).action)
            }
            24 -> {
                val holder = binder as ProfileViewHolder
                if (holder.fragment == null) return
                val menuItem = data as ProfileMenuItem
                // Profile menu: Y-axis transitions of 600 ms are set before a destination is
                // chosen.
                holder.fragment?.exitTransition =
                    MaterialSharedAxis(MaterialSharedAxis.Y, true).apply {
                        duration = 600
                    }
                holder.fragment?.reenterTransition =
                    MaterialSharedAxis(MaterialSharedAxis.Y, false).apply {
                        duration = 600
                    }
                when (menuItem) {
                    ProfileMenuItem.MY_NOTEBOOK -> {
                        // The notebook entry uses the main fragment's NavController and plain
                        // navigate. The other entries use navigateSafely on the profile fragment's
                        // own controller.
                        holder.fragment?.mainFragment()?.findNavController()?.navigate(R.id.myNotesFragment, null, null, null)
                    }
                    ProfileMenuItem.CERTIFICATES -> {
                        // The four list entries differ only in the integer passed to
                        // ProductListArgs.
                        holder.fragment?.navigateSafely(holder.fragment?.findNavController(), ProductListArgs(2131361924))
                    }
                    ProfileMenuItem.MY_PURCHASES -> {
                        holder.fragment?.navigateSafely(holder.fragment?.findNavController(), ProductListArgs(2131361927))
                    }
                    ProfileMenuItem.MY_LIST -> {
                        holder.fragment?.navigateSafely(holder.fragment?.findNavController(), ProductListArgs(2131361926))
                    }
                    ProfileMenuItem.MY_SUBSCRIPTIONS -> {
                        holder.fragment?.navigateSafely(holder.fragment?.findNavController(), ProductListArgs(2131361928))
                    }
                    ProfileMenuItem.MY_ACTIVITY -> {
                        // The calendar screen opens only for a user with a calendar url, which is
                        // passed together with false.
                        holder.fragment?.preferences()?.getUser()?.url_calendar?.let {
                            holder.fragment?.navigateSafely(
                                holder.fragment?.findNavController(),
                                CalendarUrlArgs(
                                    it, false
                                )
                            )
                        }
                    }
                    ProfileMenuItem.SUBSCRIBE -> {
                        // Subscribe passes the configs' signature url and the activity to c_2.o;
                        // nothing happens when there is no url.
                        holder.fragment?.preferences()?.getConfigs()?.url_signature?.let { url ->
                            holder.fragment?.let { fragment ->
                                com.bumptech.glide.c_2.o(url, fragment.requireActivity())
                            }
                        }
                    }
                }
            }
            else -> {
                ((binder as MultiViewTypeAdapter).onItemClick as (Subscription) -> Unit).invoke(data as Subscription)
            }
        }

    }
}
