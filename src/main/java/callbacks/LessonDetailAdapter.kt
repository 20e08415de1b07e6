/*
 * Binds a single lesson detail row in a RecyclerView list. onCreateViewHolder inflates the row
 * layout, checks that each required child view is present, and wraps the children in
 * LessonDetailItemBinding and AnimatedScrollBinding; onBindViewHolder then fills those views from
 * the item's lesson. Which parts of the action strip are visible depends on
 * sessionManager.isAuthenticated, the lesson's attachments, canDownload and the adapter-wide
 * favoriteState. Two pieces of state live in the adapter rather than in the items. ratingChanged
 * is set by onCurrentListChanged and cleared by a later logged-in bind, and favoriteState is
 * replaced by setFavoriteState, which then rebinds every row.
 */
package callbacks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.AnimatedScrollBinding
import app.databinding.LessonDetailItemBinding
import app.diff.ItemDiffCallback
import app.ui.callbacks.AccessManager
import app.ui.callbacks.AuthSession
import app.ui.click.DispatchingClickListener
import app.ui.helpers.getLessonTypeIconRes
import app.util.ImageLoader
import app.view.ViewFinder
import com.airbnb.lottie.LottieAnimationView
import com.garreno.app.R
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.persistence.model.LessonDetailItem
import com.garreno.persistence.model.ai.ActionType

/**
 * favoriteState is not part of the diffed items, so setFavoriteState is what redraws the rows;
 * assigning the property directly only changes the stored value. The setter gets another JVM name
 * because the generated property setter would otherwise have the same signature as the explicit
 * setFavoriteState method.
 */
class LessonDetailAdapter(
    private val fragment: LessonDetailFragment,
    val accessManager: AccessManager,
    private val sessionManager: AuthSession,
    @set:JvmName("assignFavoriteState") var favoriteState: FavoriteRequestState
) : ListAdapter<LessonDetailItem, RecyclerView.ViewHolder>(ItemDiffCallback(2) as androidx.recyclerview.widget.DiffUtil.ItemCallback<LessonDetailItem>) {
    /**
     * Consumed in onBindViewHolder, which scrolls the action strip to its right end and resets the
     * flag, but only on a bind for a logged-in user; until such a bind happens, the flag stays
     * set.
     */
    var ratingChanged = false

    override fun onCurrentListChanged(
        previousList: MutableList<LessonDetailItem>,
        currentList: MutableList<LessonDetailItem>
    ) {
        // Only the first item of each list is compared, and nothing happens when either list is
        // empty, as with the first submitted list. Example: a previous rating of null and a new
        // rating of 4 sets the flag, while 4 and 4 leaves it as it was, since this method never
        // clears it.
        if (currentList.isNotEmpty() && previousList.isNotEmpty()) {
            val previousRating = previousList.first().lesson?.rating
            val currentRating = currentList.first().lesson?.rating
            if (previousRating != currentRating) {
                ratingChanged = true
            }
        }
    }


    /**
     * The id is the hash of the lesson id; a row with no lesson or no id gets 0, so several such
     * rows would share that value.
     */
    override fun getItemId(i: Int): Long {
        return (currentList[i].lesson?.id?.hashCode() ?: 0).toLong()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // Rows from other holder types, and items without a lesson, are left with whatever they
        // showed before.
        if (holder !is LessonDetailViewHolder) return
        val lessonDetailItem = getItem(i)
        val lesson = lessonDetailItem.lesson ?: return
        with(holder.binding) {
            lessonName.text = lesson.name
            // A non-empty description is rendered by a ComposeView, with the lifecycle owner found
            // on that view or on the row set on it before setContent. A null or empty description
            // hides the view instead.
            if (!lesson.description.isNullOrEmpty()) {
                lessonDescription.apply {
                    (findViewTreeLifecycleOwner() ?: holder.itemView.findViewTreeLifecycleOwner())
                        ?.let { setViewTreeLifecycleOwner(it) }
                    setContent { MarkdownMessage(lesson) }
                    visibility = View.VISIBLE
                }
            } else {
                lessonDescription.visibility = View.GONE
            }

            // Joins the duration and type texts: "12 min" with "Video" gives "12 min - Video",
            // while an empty type leaves just "12 min".
            val lessonType = with(holder.itemView.context) {
                val type = ImageLoader.getLessonTypeText(lesson, this)
                val duration = ImageLoader.getDurationText(lesson, this)
                if (type.isNotEmpty()) "$duration - $type" else duration
            }
            duration.text = lessonType
            lessonTypeIcon.setImageResource(lesson.getLessonTypeIconRes(false))
            // Both labels are reset to GONE before the checks because holders are recycled;
            // without the reset, a reused row could keep showing a previous lesson's values.
            totalNumberOfRatings.visibility = View.GONE
            // The average rating is shown only in anonymous mode and uses a decimal comma, so 4.5
            // becomes "4,5".
            lessonDetailItem.lesson?.ratingAvg?.let {
                if (accessManager.isAnonymousMode()) {
                    totalNumberOfRatings.apply {
                        visibility = View.VISIBLE
                        text = it.toString().replace(".", ",")
                    }
                }
            }
            gamificationScore.visibility = View.GONE
            // The score appears only when the configs are loaded and gamification is exactly true;
            // null configs count as off.
            lesson.scoreStr?.let {
                if (accessManager.configsRepository.configs
                        ?.gamification == true
                ) gamificationScore.apply {
                    text = it
                    visibility = View.VISIBLE
                }
            }
            val isUserLoggedIn = sessionManager.isAuthenticated
            // A null attachment list counts as no downloads. Example: a logged-out user with two
            // attachments sees the likes and community-only sections, while rating, note and
            // favorite stay hidden.
            val noDownloads = lessonDetailItem.lesson?.attachments?.isEmpty() ?: true
            with(animatedScrollViewContainer) {
                likesLayout.visibility = if (!isUserLoggedIn && noDownloads) View.GONE else View.VISIBLE
                communityOnlyLayout.visibility = if (!noDownloads) View.VISIBLE else View.GONE
                ratingLayout.visibility = if (isUserLoggedIn) View.VISIBLE else View.GONE
                noteLayout.visibility = if (isUserLoggedIn) View.VISIBLE else View.GONE
                favoriteLayout.visibility = if (isUserLoggedIn) View.VISIBLE else View.GONE
                downloadLayout.visibility = if (!canDownload(lessonDetailItem)) View.GONE else View.VISIBLE
            }
            holder.bind(lessonDetailItem.lesson)
            // Icons that reflect the user's own data are updated only for logged-in users; for
            // logged-out users those sections were hidden above.
            if (isUserLoggedIn) {
                with(animatedScrollViewContainer) {
                    // A non-null rating shows the filled star, and a null rating shows the
                    // outline.
                    lesson.rating?.let {
                        ratingIcon.setImageResource(R.drawable.baseline_star_24)
                    } ?: let {
                        ratingIcon.setImageResource(R.drawable.baseline_star_border_24)
                    }

                    if (ratingChanged) {
                        scrollView.fullScroll(View.FOCUS_RIGHT)
                        ratingChanged = false
                    }
                    // favoriteState selects the favorite view: LOADING shows the spinner, NORMAL
                    // the plain icon, and FAVORITE or INITIAL_FAVORITE the Lottie animation, which
                    // is hidden in the other two states.
                    favoriteLoadingIcon.visibility =
                        if (this@LessonDetailAdapter.favoriteState == FavoriteRequestState.LOADING) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    favoriteIcon.visibility =
                        if (this@LessonDetailAdapter.favoriteState == FavoriteRequestState.NORMAL) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    if (favoriteState == FavoriteRequestState.FAVORITE || favoriteState == FavoriteRequestState.INITIAL_FAVORITE) {
                        favoriteLottieAnimation.apply {
                            visibility = View.VISIBLE
                            // INITIAL_FAVORITE jumps straight to the last frame without animating.
                            // FAVORITE restarts from the first frame and plays, with a
                            // FavoriteAnimatorListener holding this adapter attached before
                            // playback begins.
                            if (favoriteState == FavoriteRequestState.INITIAL_FAVORITE) {
                                progress = 1f
                            } else {
                                progress = 0f
                                addAnimatorListener(FavoriteAnimatorListener(this@LessonDetailAdapter))
                                playAnimation()
                            }
                        }
                    } else {
                        favoriteLottieAnimation.visibility = View.GONE
                    }

                    // A non-null annotation shows the plain note icon, and a null one shows the
                    // add-note icon.
                    lesson.annotation?.let {
                        noteIcon.setImageResource(R.drawable.baseline_note_24)
                    } ?: let {
                        noteIcon.setImageResource(R.drawable.baseline_note_add_24)
                    }
                    downloadLayout.visibility = if (canDownload(lessonDetailItem)) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    // hasActiveDownload decides between the progress bar and the success icon, so
                    // exactly one of the two is visible for a logged-in user.
                    downloadInProgress.visibility =
                        if (LessonDetailViewHolder.hasActiveDownload(lessonDetailItem)) View.VISIBLE else View.GONE
                    downloadSuccess.visibility =
                        if (!LessonDetailViewHolder.hasActiveDownload(lessonDetailItem)) View.VISIBLE else View.GONE
                }
            }
            val itemLesson = lessonDetailItem.lesson
            // A missing lesson or next lesson id becomes -1, so the next-lesson row appears only
            // for a positive id and a logged-in user.
            val lessonId: Int = itemLesson?.next_lesson_id ?: -1
            nextLessonLayout.visibility = if (lessonId > 0 && sessionManager.isAuthenticated) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // Listeners are attached again on every bind so that they capture this item and
            // holder, not those of a row the holder showed earlier. The three
            // LessonDetailClickListener instances differ only in their integer argument.
            nextLessonLayout.setOnClickListener(LessonDetailClickListener(itemLesson, holder, 0))
            with(animatedScrollViewContainer) {
                downloadLayout.setOnClickListener(
                    LessonDetailItemClickListener(lessonDetailItem, 0, itemLesson, holder)
                )
                favoriteLayout.setOnClickListener(DispatchingClickListener(holder, 2))
                shareClickLayout.setOnClickListener(
                    LessonDetailItemClickListener(itemLesson, holder, this@LessonDetailAdapter)
                )
                ratingLayout.setOnClickListener(
                    LessonDetailItemClickListener(lessonDetailItem, 2, this@LessonDetailAdapter, holder)
                )
                communityOnlyLayout.setOnClickListener(LessonDetailClickListener(itemLesson, holder, 1))
                noteLayout.setOnClickListener(LessonDetailClickListener(itemLesson, holder, 2))
            }

            // The AI section comes last because this return leaves onBindViewHolder entirely; any
            // step placed after it would be skipped for lessons without AI actions.
            val actions = lesson.aiActions
            if (actions.isNullOrEmpty()) {
                aiView.visibility = View.GONE
                return
            }

            // Keeps only actions whose actionType is one of the ActionType entries; if none
            // remain, the view is still shown with an empty list.
            val aiActions = actions.filter {
                ActionType.entries.toTypedArray().contains(it.actionType)
            }

            with(aiView) {
                (findViewTreeLifecycleOwner() ?: holder.itemView.findViewTreeLifecycleOwner())
                    ?.let { setViewTreeLifecycleOwner(it) }
                visibility = View.VISIBLE
                setContent { AiContent(aiActions, holder) }
            }
        }

    }

    /**
     * Returns false when there is no lesson, no logged-in user, or the lesson is a quiz. Otherwise
     * it returns true when the lesson has a download and the download item is absent or has status
     * -1 or 5, or when a download item has status 1 or 0, whatever hasDownload says. Example:
     * hasDownload true with status 2 gives false, and hasDownload false with status 1 gives true.
     */
    fun canDownload(item: LessonDetailItem): Boolean {
        val lesson = item.lesson ?: return false
        val downloadItem = item.downloadItem
        if (!sessionManager.isAuthenticated || lesson.isQuiz) return false
        return ((lesson.hasDownload()
                && (null == downloadItem || downloadItem.download_status == -1 || null != downloadItem
                && downloadItem.download_status == 5))
                || null != downloadItem && downloadItem.download_status == 1
                || null != downloadItem && downloadItem.download_status == 0)
    }

    /**
     * notifyDataSetChanged rebinds every row because the favorite views read favoriteState only at
     * bind time; for FAVORITE, that rebind is what starts the animation.
     */
    fun setFavoriteState(newFavoriteState: FavoriteRequestState) {
        this.favoriteState = newFavoriteState
        notifyDataSetChanged()
    }

    /**
     * Children are looked up one by one through ViewFinder, and the first one that is missing
     * stops creation with a NullPointerException naming its resource. The cast to the expected
     * view type fails with a ClassCastException if the layout holds a different type under that
     * id.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.lesson_detail_item, parent, false)

        // Every required child must exist; the first missing one is reported by its resource name
        fun missingView(root: View, id: Int) =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val aiView = ViewFinder.findChildViewById(2131361955, view) as ComposeView?
            ?: throw missingView(view, 2131361955)
        ViewFinder.findChildViewById(2131362475, view) as AppCompatImageView?
            ?: throw missingView(view, 2131362475)
        val container = ViewFinder.findChildViewById(2131362511, view)
            ?: throw missingView(view, 2131362511)

        // The action-strip children are searched within the container, not across the whole row.
        val ratingLayout = ViewFinder.findChildViewById(2131362032, container) as LinearLayoutCompat?
            ?: throw missingView(container, 2131362032)
        val downloadLayout = ViewFinder.findChildViewById(2131362034, container) as LinearLayoutCompat?
            ?: throw missingView(container, 2131362034)
        val shareClickLayout = ViewFinder.findChildViewById(2131362036, container) as LinearLayoutCompat?
            ?: throw missingView(container, 2131362036)
        val communityOnlyLayout = ViewFinder.findChildViewById(2131362037, container) as LinearLayoutCompat?
            ?: throw missingView(container, 2131362037)
        val favoriteLayout = ViewFinder.findChildViewById(2131362038, container) as LinearLayoutCompat?
            ?: throw missingView(container, 2131362038)
        val noteLayout = ViewFinder.findChildViewById(2131362040, container) as LinearLayoutCompat?
            ?: throw missingView(container, 2131362040)
        val favoriteLottieAnimation = ViewFinder.findChildViewById(2131362107, container) as LottieAnimationView?
            ?: throw missingView(container, 2131362107)
        val downloadInProgress = ViewFinder.findChildViewById(2131362248, container) as ProgressBar?
            ?: throw missingView(container, 2131362248)
        val favoriteLoadingIcon = ViewFinder.findChildViewById(2131362387, container) as ProgressBar?
            ?: throw missingView(container, 2131362387)
        val downloadSuccess = ViewFinder.findChildViewById(2131362473, container) as AppCompatImageView?
            ?: throw missingView(container, 2131362473)
        val favoriteIcon = ViewFinder.findChildViewById(2131362474, container) as AppCompatImageView?
            ?: throw missingView(container, 2131362474)
        val noteIcon = ViewFinder.findChildViewById(2131362475, container) as AppCompatImageView?
            ?: throw missingView(container, 2131362475)
        ViewFinder.findChildViewById(2131362476, container) as AppCompatImageView?
            ?: throw missingView(container, 2131362476)
        val ratingIcon = ViewFinder.findChildViewById(2131362477, container) as AppCompatImageView?
            ?: throw missingView(container, 2131362477)
        val shareIcon = ViewFinder.findChildViewById(2131362478, container) as AppCompatImageView?
            ?: throw missingView(container, 2131362478)
        ViewFinder.findChildViewById(2131362551, container) as LinearLayoutCompat?
            ?: throw missingView(container, 2131362551)
        val loadingProgress = ViewFinder.findChildViewById(2131362566, container) as ProgressBar?
            ?: throw missingView(container, 2131362566)
        // The container itself serves as the scroll view, so it must be a HorizontalScrollView,
        // and it is passed to AnimatedScrollBinding in two argument positions.
        val scrollView = container as HorizontalScrollView
        ViewFinder.findChildViewById(2131363181, container) as AppCompatTextView?
            ?: throw missingView(container, 2131363181)
        val likesCount = ViewFinder.findChildViewById(2131363182, container) as AppCompatTextView?
            ?: throw missingView(container, 2131363182)
        val animatedScrollBinding = AnimatedScrollBinding(
            scrollView, ratingLayout, downloadLayout, shareClickLayout, communityOnlyLayout,
            favoriteLayout, noteLayout, favoriteLottieAnimation, downloadInProgress, favoriteLoadingIcon,
            downloadSuccess, favoriteIcon, noteIcon, ratingIcon, shareIcon, loadingProgress,
            scrollView, likesCount
        )

        // The remaining row-level children are searched from the inflated root view.
        val duration = ViewFinder.findChildViewById(2131362534, view) as TextView?
            ?: throw missingView(view, 2131362534)
        val lessonName = ViewFinder.findChildViewById(2131362535, view) as TextView?
            ?: throw missingView(view, 2131362535)
        val nextLessonLayout = ViewFinder.findChildViewById(2131362564, view) as LinearLayoutCompat?
            ?: throw missingView(view, 2131362564)
        val lessonDescription = ViewFinder.findChildViewById(2131362921, view) as ComposeView?
            ?: throw missingView(view, 2131362921)
        val dividerView = ViewFinder.findChildViewById(2131363009, view)
            ?: throw missingView(view, 2131363009)
        ViewFinder.findChildViewById(2131363089, view) as LinearLayout?
            ?: throw missingView(view, 2131363089)
        ViewFinder.findChildViewById(2131363182, view) as AppCompatTextView?
            ?: throw missingView(view, 2131363182)
        val gamificationScore = ViewFinder.findChildViewById(2131363183, view) as AppCompatTextView?
            ?: throw missingView(view, 2131363183)
        val totalNumberOfRatings = ViewFinder.findChildViewById(2131363184, view) as AppCompatTextView?
            ?: throw missingView(view, 2131363184)
        val lessonTypeIcon = ViewFinder.findChildViewById(2131363194, view) as ImageView?
            ?: throw missingView(view, 2131363194)

        // The root must be a ConstraintLayout for this cast to succeed; the finished binding goes
        // to LessonDetailViewHolder together with this adapter and the fragment.
        val binding = LessonDetailItemBinding(
            view as ConstraintLayout, aiView, animatedScrollBinding, duration, lessonName,
            nextLessonLayout, lessonDescription, dividerView, gamificationScore,
            totalNumberOfRatings, lessonTypeIcon, 2
        )
        return LessonDetailViewHolder(this, fragment, binding)
    }

    /** State of the favorite button: a request running, not a favorite, just added, already one. */
    enum class FavoriteRequestState { LOADING, NORMAL, FAVORITE, INITIAL_FAVORITE }
}
