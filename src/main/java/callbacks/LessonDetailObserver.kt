/*
 * Reacts to comment and lesson results on the lesson detail screen, with an integer code choosing
 * which request's Resource stream this instance observes. The streams cover removing the edited
 * comment, applying an edit, loading a page, paging with a placeholder row, posting a new comment
 * or reply, preparing lesson content, opening the quiz and inserting a link preview. Each code
 * then switches on the Resource status. LOADING usually shows the comment input or clears the
 * refresh flag, SUCCESS rewrites the fragment's comment list, overlay or navigation, and ERROR
 * hides the input and shows a red snackbar. All state lives on the fragment, so the instance must
 * be attached to the LiveData whose payload type matches its code.
 */
package callbacks

import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.garreno.app.R
import com.garreno.app.api.Resource.Status
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragmentDirections
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.PostComment
import com.google.android.material.snackbar.Snackbar
import resource.Resource
import util.ImageLoader

class LessonDetailObserver(private val fragment: LessonDetailFragment, private val type : Int) :
    Observer<Resource<*>> {
    /**
     * Dispatch happens first on the code and then on the status. A status missing from a branch is
     * ignored. In code 5, nothing at all happens when data() is null, not even on error.
     */
    override fun onChanged(it : Resource<*>) {
        when(type)
        {
            // Code 0 only checks that data() is non-null on success. The data itself is not read;
            // the comment held in editingComment is what gets removed.
            0 -> {
                when(it.status) {
                    Status.SUCCESS -> {
                        it.data()?.let {
                            fragment.apply {
                                // If no comment is being edited when the result arrives, nothing
                                // is removed and the section is not reset.
                                fragment.editingComment.value?.let {
                                    removeCommentFromList(it)
                                    resetCommentSection()
                                }
                            }
                        }
                    }

                    Status.LOADING -> {
                        fragment.showCommentInput()
                    }

                    // Feedback appears only when the Resource carries an error object. A null
                    // error leaves the input in its loading state.
                    Status.ERROR -> {
                        it.error()?.let {
                            fragment.hideCommentInput()
                            val anchor = fragment.binding.commentBar.root
                            val snackbar = Snackbar.make(
                                anchor,
                                fragment.getString(R.string.error_message),
                                Snackbar.LENGTH_LONG
                            )
                            // The same red snackbar with white text is built in four branches.
                            // Changing its look means editing every copy.
                            snackbar.view.setBackgroundColor(ContextCompat.getColor(anchor.context, R.color.error_red))
                            snackbar.setTextColor(ContextCompat.getColor(anchor.context, R.color.white))
                            snackbar.show()
                        }
                    }
                }
            }
            // Code 1 merges only the returned comment text into a copy of editingComment. Every
            // other field keeps the locally held values, not the server's.
            1 -> {
                when (it.status) {
                    Status.SUCCESS -> {
                        val newComment = it.data() as PostComment?
                        newComment?.let {

                            fragment.apply {

                                fragment.hideCommentInput()

                                // If editingComment was cleared before the response arrived,
                                // editedComment is null. The list is then left untouched and the
                                // section is not reset, although the input has already been
                                // hidden.
                                val editedComment = fragment.editingComment.value?.copy(
                                    comment = it.comment
                                )

                                editedComment?.let { updatedComment ->
                                    val currentList = ArrayList<PostComment?>(
                                        fragment.commentsAdapter?.currentList ?: emptyList()
                                    )

                                    // A null comment_reply_id marks a top-level comment, and every
                                    // entry with a matching id is replaced. Otherwise the edited
                                    // comment is a reply, and it is searched for inside the parent
                                    // whose id equals comment_reply_id.
                                    if(updatedComment.comment_reply_id == null){
                                        currentList.forEachIndexed { index, comment ->
                                            if (comment!!.id == updatedComment.id) {
                                                currentList[index] = updatedComment
                                            }
                                        }
                                    } else {
                                        currentList.forEachIndexed { parentIndex, comment ->
                                            if (comment != null && comment.id == updatedComment.comment_reply_id) {
                                                // The parent is copied together with a fresh reply
                                                // list, so the reply list of the adapter's current
                                                // item is not mutated. An empty list becomes a new
                                                // empty ArrayList. A null list stays null, and then
                                                // no reply is replaced.
                                                val parentComment = comment.copy(
                                                    reply = comment.reply?.ifEmpty { ArrayList() }?.let {
                                                        ArrayList(
                                                            it
                                                        )
                                                    }
                                                )
                                                // The safe cast can only yield null when the parent
                                                // has no reply list, because a non-null list was
                                                // just wrapped in an ArrayList.
                                                val replies =
                                                    parentComment.reply as? ArrayList<PostComment>
                                                // Only the first matching reply is replaced
                                                run search@{
                                                    replies?.forEachIndexed { replyIndex, reply ->
                                                        if (reply.id == updatedComment.id) {
                                                            // Example: the parent sits at index 2 with reply ids
                                                            // [10, 11]. An edit to id 11 replaces replies[1],
                                                            // stores the list on the copied parent and puts that
                                                            // copy at currentList[2].
                                                            replies[replyIndex] = updatedComment
                                                            parentComment.reply = replies
                                                            currentList[parentIndex] = parentComment
                                                            return@search
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // The commit callback is empty, so resetCommentSection runs
                                    // right away rather than after the new list is committed.
                                    fragment.commentsAdapter?.submitList(currentList) {}
                                    fragment.resetCommentSection()
                                }

                            }
                        }
                    }
                    Status.LOADING -> {
                        fragment.showCommentInput()
                    }
                    Status.ERROR -> {
                        it.error()?.let {
                            fragment.hideCommentInput()
                            // Handle errors
                            when(it.statusCode) {
                                // Status 406 only resets the comment section, with no snackbar.
                                // Any other status code shows the generic error anchored to the
                                // comment bar.
                                406 -> {
                                    fragment.apply {
                                        resetCommentSection()
                                    }
                                }
                                else -> {
                                    val anchor = fragment.binding.commentBar.root
                                    val snackbar = Snackbar.make(
                                        anchor,
                                        fragment.getString(R.string.error_message),
                                        Snackbar.LENGTH_LONG
                                    )
                                    snackbar.view.setBackgroundColor(ContextCompat.getColor(anchor.context, R.color.error_red))
                                    snackbar.setTextColor(ContextCompat.getColor(anchor.context, R.color.white))
                                    snackbar.show()
                                }
                            }

                        }
                    }
                }
            }
            // Code 2 handles a freshly loaded page of comments.
            2 -> {
                when (it.status) {
                    Status.SUCCESS -> {
                        // The payload must be an ArrayList. Any other list type throws a
                        // ClassCastException here.
                        val newComments = it.data() as ArrayList<PostComment>?

                        newComments?.let{ comments ->

                            // Handle adapter
                            fragment.apply {
                                // updateAdapterOrder is skipped for an empty result, but
                                // filterReportedComments still receives the list even when it is
                                // empty.
                                if(comments.isNotEmpty()) { updateAdapterOrder() }
                                filterReportedComments(comments)
                            }

                        }
                    }
                    Status.LOADING -> {
                        // The refreshing flag is cleared as soon as loading starts, not when the
                        // result arrives. Errors are ignored entirely.
                        fragment.viewModel.refreshing.setValue(false)
                    }
                    Status.ERROR -> {
                    }
                }
            }
            // Code 3 appends a placeholder row with id -1 while a further page loads, and the
            // error path removes it again. Success only passes the comments to
            // filterReportedComments; this branch does not remove the placeholder itself.
            3 -> {
                when (it.status) {
                    Status.SUCCESS -> {
                        val newComments = it.data() as ArrayList<PostComment>?

                        newComments?.let{ comments ->

                            // Handle adapter
                            fragment.apply {
                                filterReportedComments(comments)
                            }

                        }
                    }
                    Status.LOADING -> {
                        fragment.apply {
                            val currentList = ArrayList<PostComment?>(
                                fragment.commentsAdapter?.currentList ?: emptyList()
                            )
                            // PostComment has copy, so it is a data class and compares by value.
                            // This is how the error branch finds the row with a fresh
                            // PostComment(-1).
                            currentList.add(PostComment(-1))
                            fragment.commentsAdapter?.submitList(currentList)
                            fragment.viewModel.refreshing.setValue(false)
                        }
                    }
                    Status.ERROR -> {
                        fragment.apply {
                            val currentList = ArrayList<PostComment?>(
                                fragment.commentsAdapter?.currentList ?: emptyList()
                            )

                            // remove takes out only the first element equal to PostComment(-1).
                            // Nothing happens if no such row is present.
                            currentList.remove(PostComment(-1))
                            fragment.commentsAdapter?.submitList(currentList) {}
                        }

                        // Paging errors anchor the snackbar to the comments container rather than
                        // the comment bar. They are shown whether or not an error object is
                        // present.
                        val anchor = fragment.binding.commentsContainer
                        val snackbar = Snackbar.make(
                            anchor,
                            fragment.getString(R.string.error_message),
                            Snackbar.LENGTH_LONG
                        )
                        snackbar.view.setBackgroundColor(ContextCompat.getColor(anchor.context, R.color.error_red))
                        snackbar.setTextColor(ContextCompat.getColor(anchor.context, R.color.white))
                        snackbar.show()

                    }
                }
            }
            // Code 4 inserts a newly posted comment or reply into the list.
            4 -> {
                when (it.status) {
                    Status.SUCCESS -> {

                        val newComment = it.data() as PostComment?
                        newComment?.let {

                            fragment.updateAdapterOrder()
                            // replyTarget is read here, before resetCommentSection runs below.
                            val targetComment = fragment.replyTarget.value
                            // A reply to a reply attaches to the same top-level parent. A target
                            // with id 7 and comment_reply_id 3 gives 3, a target with id 7 and no
                            // comment_reply_id gives 7, and no target gives null.
                            val commentId = targetComment?.comment_reply_id ?: targetComment?.id
                            fragment.insertComment(it, commentId)
                            fragment.resetCommentSection()
                            // sessionState is set to the current sessionSource value only after
                            // the post has succeeded.
                            fragment.sessionState.setValue(fragment.sessionSource.value)
                            fragment.clearTempFiles()

                            fragment.hideCommentInput()

                        }
                    }
                    Status.LOADING -> {
                        fragment.showCommentInput()
                    }
                    Status.ERROR -> {
                        // Temporary files are cleared on every error, before the error object is
                        // checked, so they go even when no error details arrive.
                        fragment.clearTempFiles()
                        it.error()?.let {
                            fragment.hideCommentInput()
                            // Handle errors
                            when(it.statusCode) {
                                // As in code 1, status 406 resets the section silently, and any
                                // other status shows the snackbar on the comment bar.
                                406 -> {
                                    fragment.apply {
                                        resetCommentSection()
                                    }
                                }
                                else -> {
                                    val anchor = fragment.binding.commentBar.root
                                    val snackbar = Snackbar.make(
                                        anchor,
                                        fragment.getString(R.string.error_message),
                                        Snackbar.LENGTH_LONG
                                    )
                                    snackbar.view.setBackgroundColor(ContextCompat.getColor(anchor.context, R.color.error_red))
                                    snackbar.setTextColor(ContextCompat.getColor(anchor.context, R.color.white))
                                    snackbar.show()
                                }
                            }

                        }
                    }
                }
            }
            // Code 5 needs non-null data before it looks at the status. On success it reads the
            // lesson from payload rather than from data().
            5 -> {
                val lesson = it.data()
                lesson?.let { _ ->
                    when (it.status) {
                        Status.SUCCESS -> {

                            // While isLoadingMore is set, a non-null payload opens that lesson and
                            // clears the flag. A null payload leaves the flag set and shows
                            // nothing.
                            if(fragment.isLoadingMore){
                                val lesson = it.payload as Lesson?
                                lesson?.let {
                                    fragment.openLessonAction(it)
                                    fragment.isLoadingMore = false
                                }
                            }
                            else{

                                // Otherwise the loading overlay restarts. The timer and animator
                                // are cancelled and the bar is set to 0 before the animator is
                                // rewired, so no earlier run keeps driving the progress.
                                fragment.autoHideTimer.cancel()
                                fragment.fadeAnimator.cancel()
                                fragment.binding.loadingOverlay.progressBar.progress = 0
                                fragment.fadeAnimator.duration = 5000
                                // Removing all listeners first leaves exactly one code-0
                                // AnimatorUpdateHandler attached. It writes the animator's values
                                // into the progress bar over 5000 ms, so fadeAnimator must produce
                                // Int values.
                                fragment.fadeAnimator.removeAllUpdateListeners()
                                fragment.fadeAnimator.addUpdateListener(
                                    AnimatorUpdateHandler(
                                        fragment,
                                        0
                                    )
                                )
                                fragment.fadeAnimator.start()



                                // Outside picture-in-picture the overlay gets 15sp text, an 80dp
                                // progress bar, the visible hint and the auto-hide timer. In
                                // picture-in-picture it shrinks to 11sp text and a 25dp bar, the
                                // hint is hidden and no timer starts.
                                if (!fragment.isInPictureInPicture) {

                                    fragment.binding.loadingOverlay.titleText.text = fragment.getString(R.string.reading_lesson_content)
                                    fragment.binding.loadingOverlay.messageText.text = fragment.getString(R.string.this_might_take_a_while)
                                    fragment.binding.loadingOverlay.messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                                    fragment.binding.loadingOverlay.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                                    fragment.binding.loadingOverlay.hintText.visibility = View.VISIBLE
                                    fragment.binding.loadingOverlay.progressBar.updateLayoutParams<ConstraintLayout.LayoutParams> {
                                        width = ImageLoader.dpToPx(80)
                                        height = ImageLoader.dpToPx(80)
                                    }

                                    fragment.autoHideTimer.start()
                                }
                                else {
                                    fragment.binding.loadingOverlay.progressBar.updateLayoutParams<ConstraintLayout.LayoutParams> {
                                        width = ImageLoader.dpToPx(25)
                                        height = ImageLoader.dpToPx(25)
                                    }

                                    fragment.binding.loadingOverlay.titleText.text = fragment.getString(R.string.playing_tts)
                                    fragment.binding.loadingOverlay.messageText.text = fragment.getString(R.string.please_wait)
                                    fragment.binding.loadingOverlay.messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                                    fragment.binding.loadingOverlay.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                                    fragment.binding.loadingOverlay.hintText.visibility = View.GONE

                                }

                                // The overlay becomes visible in both modes, but only after its
                                // text and sizes are set.
                                fragment.binding.loadingOverlay.overlayLayout.visibility = View.VISIBLE

                            }

                        }
                        // Errors and any other status are consumed with no visible effect.
                        Status.ERROR -> {
                            it.error()?.let {
                            }
                        }
                        else -> {
                        }
                    }
                }
            }

            // Code 6 sets flowAiQuiz on the returned lesson and sets questions_count to the size
            // of its questions. The count is null when questions is null.
            6 -> {
                when (it.status) {
                    Status.SUCCESS -> {

                        val lesson = it.data() as Lesson?

                        lesson?.let {

                            it.flowAiQuiz = true
                            it.questions_count = it.questions?.size
                            // The lesson is mutated in place and passed as the navigation
                            // argument. Navigation to the question screen runs after a 200 ms
                            // delay on the fragment's main handler.
                            fragment.mainHandler.postDelayed({

                                val continuedFragmentDirection =
                                    LessonDetailFragmentDirections.actionLessonDetailFragmentToLessonQuestionFragment(
                                        it
                                    )
                                fragment.findNavController().navigate(continuedFragmentDirection)

                            }, 200)

                        }

                    }
                    Status.LOADING -> { }
                    Status.ERROR -> {
                        it.error()?.let {

                        }
                    }
                }
            }

            else -> {
                // Any other code handles a link preview result.
                when (it.status) {

                    Status.SUCCESS -> {
                        val linkPreview = it.data() as PostComment?
                        linkPreview?.let {
                            // A null parent id places the returned comment at the top level rather
                            // than under a reply target.
                            fragment.insertComment(it, null)
                        }
                    }
                    Status.ERROR -> {
                        it.error()?.let { }
                    }
                    // Here too, the refreshing flag is cleared when loading starts, and errors
                    // have no visible effect.
                    Status.LOADING -> {
                        fragment.viewModel.refreshing.setValue(false)
                    }
                }
            }
        }

    }
}
