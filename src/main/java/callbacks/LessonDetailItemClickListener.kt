/*
 * One listener class serves several item views: clickType picks the branch and fixes what each of
 * data1..data3 must hold. The values are cast without checks, so a wrong combination throws
 * ClassCastException when clicked. Branches start lesson downloads, mark a lesson seen after a
 * short delay, add or remove a favorite through the view model, like or unlike a comment, animate
 * a tag before handing it on, and download a module lesson. Favorite and next-step work goes
 * through fragment view model values rather than direct calls.
 */
package callbacks

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.community.postdetail.CommentActionListener
import app.community.postdetail.CommentViewHolder2
import com.garreno.app.ui.MainActivity
import com.garreno.persistence.model.CommunityTag
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.LessonDetailItem
import com.garreno.persistence.model.PostComment
import databinding.ItemCommentBinding
import databinding.ItemCommunityTagBinding
import com.garreno.app.ui.main.product_detail.ProductViewHolder as ModuleLessonAdapter
import com.garreno.app.ui.main.product_detail.ProductViewHolder.LessonHolder as ModuleLessonViewHolder
import tags.SelectedTagsAdapter
import tags.TagPickerAdapter
import viewutils.ImageLoader
import com.garreno.app.ui.lesson.lesson_detail.MarkSeenTask as TagAdapter

// Click handler shared by several item views; clickType selects the action and what data1..data3 hold.
class LessonDetailItemClickListener(
    val data3: Any?,
    val clickType: Int,
    val data1: Any?,
    val data2: Any?,
) : View.OnClickListener {

    /**
     * Layout for type 1: lesson goes to data1, holder to data2, adapter to data3.
     */
    constructor(lesson: Lesson?, holder: LessonDetailViewHolder, adapter: LessonDetailAdapter) : this(adapter, 1, lesson, holder)

    /**
     * Layout for type 6, which falls to the else branch: lesson in data1, adapter in data2, view
     * holder in data3.
     */
    constructor(viewHolder: ModuleLessonViewHolder, adapter: ModuleLessonAdapter, lesson: Lesson) : this(viewHolder, 6, lesson, adapter)

    override fun onClick(v: View?) {
        when (clickType) {
            0 -> {
                val itemWrapper = data3 as LessonDetailItem
                val downloadItem_ = itemWrapper.downloadItem
                // Cast to a nullable type, so a null lesson returns rather than throwing.
                val lesson = data1 as Lesson? ?: return
                // A download starts for any status other than 0 or 1, including a null item: null
                // != 1 and null != 0 are both true.
                if (downloadItem_?.download_status != 1 && downloadItem_?.download_status != 0) {
                    val fragment_ = (data2 as LessonDetailViewHolder).fragment ?: return
                    (fragment_.requireActivity() as MainActivity).downloadLesson(lesson, fragment_.downloadLauncher)
                }
            }

            1 -> {
                val lesson2 = data1 as Lesson?
                lesson2 ?: return
                val holder2 = data2 as LessonDetailViewHolder
                val context = holder2.binding.root.context
                // A lesson_seen of null counts as not seen, so both null and false go on.
                if (lesson2.lesson_seen != true) {
                    val adapter: LessonDetailAdapter = data3 as LessonDetailAdapter
                    val currentList = adapter.getCurrentList()
                    // With an empty list this is null, nothing is flagged, but the views below
                    // still switch to the progress state.
                    val oldLesson = currentList.firstOrNull() as LessonDetailItem?
                    val lesson = oldLesson?.lesson
                    // The flag goes on the first list item's lesson so later binds of that item
                    // see it as seen.
                    lesson?.lesson_seen = true
                    val itemLessonDetailBinding = holder2.binding.lessonDetail
                    // Button and label are hidden and the progress shown until the delayed task
                    // runs.
                    itemLessonDetailBinding.markSeenButton.setVisibility(View.GONE)
                    itemLessonDetailBinding.markSeenLabel.setVisibility(View.GONE)
                    itemLessonDetailBinding.seenProgress.setVisibility(View.VISIBLE)

                    // The task runs on the main thread 700 ms later with the holder, 0, the
                    // clicked lesson and the context.
                    Handler(Looper.getMainLooper()).postDelayed(TagAdapter(holder2, 0, lesson2, context), 700)

                }
            }

            2 -> {
                val itemWrapper = data3 as LessonDetailItem
                // Returns when the item has no lesson or the lesson has no id.
                val lessonId = itemWrapper.lesson?.id?.toInt() ?: return

                val adapter = data1 as LessonDetailAdapter
                val favoriteState = adapter.favoriteState
                val holder_ = data2 as LessonDetailViewHolder

                // Favorite request state by ordinal: 1 adds the favorite, 2 and 3 remove it
                when (favoriteState.ordinal) {
                    // Other ordinals, such as 0, fall through the when and do nothing.
                    1 -> {
                        val fragment = holder_.fragment
                        fragment?.let {
                            // The id is written as text, for example lesson 42 becomes "42".
                            it.viewModel.addFavoriteId.value = lessonId.toString()
                        }
                    }

                    2, 3 -> {
                        val fragment = holder_.fragment
                        fragment?.let {
                            it.viewModel.removeFavoriteId.value = lessonId.toString()
                        }
                    }

                }
            }

            3 -> {
                val item = (data3 as PostComment)
                val holder2 = data1 as CommentViewHolder2
                // A has_like of null counts as not liked, so the click sends a like.
                if (item.has_like == true) {
                    val fragment = holder2.fragment
                    if (fragment != null) {
                        (fragment as CommentActionListener).onCommentUnlike(item)
                    }
                } else {
                    val fragment = holder2.fragment
                    if (fragment != null) {
                        (fragment as CommentActionListener).onCommentLike(item)
                    }
                }
                // Read after the listener call: if has_like is still true the state is -1,
                // otherwise 1.
                val newLikeState = if (item.has_like == true) -1 else 1
                CommentViewHolder2.applyLike(holder2, data2 as ItemCommentBinding, item, newLikeState)
            }

            4 -> {
                val itemwrapper = data3 as CommunityTag
                // A tag already selected ignores the click; null counts as not selected.
                if (itemwrapper.isSelected == true) {
                    return
                }
                val child = (data1 as ItemCommunityTagBinding).root
                // Assumes the item sits directly in a RecyclerView; scrolling is stopped so the
                // item stays put during the animation.
                val parent = child.parent as RecyclerView
                parent.stopScroll()
                ImageLoader.performClickFeedback(child)
                // Shrinks to 80% over 100 ms, then runs the end action with the view, 4, the
                // picker adapter and the tag.
                child.animate().scaleX(0.8f).scaleY(0.8f).setDuration(100)
                    .withEndAction(com.amplifyframework.storage.s3.transfer.c_2(v, 4, data2 as TagPickerAdapter, itemwrapper))
                    .start()

            }

            5 -> {
                // This branch keeps the binding in data3, the adapter in data1 and the tag in
                // data2.
                val child = (data3 as ItemCommunityTagBinding).root
                val parent = child.parent as RecyclerView
                parent.stopScroll()
                ImageLoader.performClickFeedback(child)
                child.animate().scaleX(0.8f).scaleY(0.8f).setDuration(100)
                    .withEndAction(com.amplifyframework.storage.s3.transfer.c_2(v, 5, data1 as SelectedTagsAdapter, data2 as CommunityTag))
                    .start()
            }

            else -> {
                val itemWrapper = data3 as ModuleLessonViewHolder
                val assetHolder = itemWrapper.binding
                val loading = assetHolder.downloadProgress

                // A visible progress bar marks a download under way, so repeated clicks are
                // ignored.
                if (loading.getVisibility() != View.VISIBLE) {
                    val holder = data2 as ModuleLessonAdapter
                    val fragment = holder.fragment
                    // downloadLesson reports whether a download began; with no fragment or a false
                    // result the views stay as they are.
                    val downloaded = fragment != null && (fragment.requireActivity() as MainActivity)
                        .downloadLesson(data1 as Lesson, fragment.pendingScroll)
                    if (downloaded) {
                        val view = assetHolder
                        // Shows the progress views and hides the download icon.
                        view.downloadProgress.setVisibility(View.VISIBLE)
                        view.downloadIcon.setVisibility(View.GONE)
                        view.downloadProgressLayout.setVisibility(View.VISIBLE)
                    }
                }
            }

        }

    }

}
