/*
 * Supplies DiffUtil with one item-comparison callback for many kinds of list. The integer type
 * chosen at construction picks a branch in both methods, and each branch casts both items to that
 * branch's model class. DiffUtil first calls areItemsTheSame to pair an old item with a new one,
 * and calls areContentsTheSame only for pairs that match, so the two branches with the same number
 * work together. Both items must be of the class that branch expects, or the cast throws
 * ClassCastException. Any type outside 0 to 28 falls through to BottomSheetDialogOption.
 */
package app.diff

import androidx.recyclerview.widget.DiffUtil
import com.garreno.app.ui.main.certificates.model.Certificate
import com.garreno.app.ui.stories.model.Stories
import com.garreno.persistence.model.Attachment
import com.garreno.persistence.model.BottomSheetDialogOption
import com.garreno.persistence.model.CommunityTag
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.DownloadsByProduct
import com.garreno.persistence.model.Highlight
import com.garreno.persistence.model.HomeCategory
import com.garreno.persistence.model.HomeMenuItem
import com.garreno.persistence.model.HomeTag
import com.garreno.persistence.model.ItensRelated
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.LessonDetailItem
import com.garreno.persistence.model.Module
import com.garreno.persistence.model.Note
import com.garreno.persistence.model.Notification
import com.garreno.persistence.model.PollResult
import com.garreno.persistence.model.Post
import com.garreno.persistence.model.PostComment
import com.garreno.persistence.model.PostCommentsHeader
import com.garreno.persistence.model.Product
import com.garreno.persistence.model.User
import logging.DebugLog

/**
 * Shared diff callback; [type] selects which kind of list item is compared.
 */
class ItemDiffCallback(val type: Int) : DiffUtil.ItemCallback<Any>() {
    /**
     * Identity test: most branches compare an id-like key, while types 10 and 15 match every pair
     * and type 7 matches none.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (type) {
            0 -> {
                // Type 0 uses the name as identity, so two related items that share a name are
                // treated as the same entry.
                val theSame = (oldItem as ItensRelated).name == (newItem as ItensRelated).name
                // Logging runs after the comparison and only when DebugLog reports a positive
                // output count, so it never changes the returned value.
                if (DebugLog.outputCount() > 0) {
                    DebugLog.log()
                }
                theSame
            }
            1 -> (oldItem as Attachment).id == (newItem as Attachment).id
            // Compares nested lesson ids through safe calls, so if both items have a null lesson,
            // both sides give null and they count as the same item.
            2 -> {
                (oldItem as LessonDetailItem).lesson?.id == (newItem as LessonDetailItem).lesson?.id
            }
            3 -> (oldItem as Note).id == (newItem as Note).id
            4 -> (oldItem as Stories).id == (newItem as Stories).id
            // Uses the same identity rule as type 2; the two types differ only in their content
            // check.
            5 -> {
                (oldItem as LessonDetailItem).lesson?.id == (newItem as LessonDetailItem).lesson?.id
            }
            6 -> (oldItem as Certificate).uuid == (newItem as Certificate).uuid
            // Because nothing ever matches, DiffUtil treats every old item as removed and every
            // new one as inserted, and areContentsTheSame is never reached for this type.
            7 -> false
            8 -> (oldItem as PostComment).id == (newItem as PostComment).id
            9 -> (oldItem as PollResult).id == (newItem as PollResult).id
            // Every pair matches, so positions are paired by order and only the content check
            // decides about rebinding.
            10 -> true
            // Compares the string forms of the two ids rather than the id values themselves.
            11 -> (oldItem as PostComment).id.toString() == (newItem as PostComment).id.toString()
            12 -> (oldItem as User).id == (newItem as User).id
            13 -> (oldItem as Post).id == (newItem as Post).id
            14 -> (oldItem as CommunityTag).id == (newItem as CommunityTag).id
            15 -> true
            16 -> (oldItem as DownloadsByProduct).product_id == (newItem as DownloadsByProduct).product_id
            17 -> (oldItem as DownloadItem).lesson_id == (newItem as DownloadItem).lesson_id
            18 -> (oldItem as Lesson).id == (newItem as Lesson).id
            19 -> (oldItem as HomeCategory).id == (newItem as HomeCategory).id
            20 -> (oldItem as Lesson).id == (newItem as Lesson).id
            21 -> (oldItem as HomeTag).id == (newItem as HomeTag).id
            22 -> (oldItem as Product).id == (newItem as Product).id
            23 -> (oldItem as HomeCategory).id == (newItem as HomeCategory).id
            24 -> (oldItem as Highlight).id == (newItem as Highlight).id
            25 -> (oldItem as HomeMenuItem).id == (newItem as HomeMenuItem).id
            26 -> (oldItem as Product).id == (newItem as Product).id
            27 -> (oldItem as Notification).id == (newItem as Notification).id
            28 -> (oldItem as Module).id == (newItem as Module).id
            else -> {
                (oldItem as BottomSheetDialogOption).id == (newItem as BottomSheetDialogOption).id
            }
        }
    }
    /**
     * Content test, reached only for pairs that areItemsTheSame matched; returning false makes
     * DiffUtil report a change at that position. Many branches use equals on the whole object, but
     * others compare only chosen fields, so changes to any other field are not reported.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        when (type) {
            0 -> {
                // Both the name and the description must be equal.
                val theSame = ((oldItem as ItensRelated).name == (newItem as ItensRelated).name &&
                        oldItem.description == newItem.description)
                if (DebugLog.outputCount() > 0) {
                    DebugLog.log()
                }
                return theSame
            }
            1 -> {
                return oldItem == newItem
            }
            2 -> {
                // Checks download status, seen flag, rating, annotation and description through
                // safe calls; a null on both sides counts as equal, for example when neither item
                // has a downloadItem.
                val theSame = (oldItem as LessonDetailItem).downloadItem?.download_status == (newItem as LessonDetailItem).downloadItem?.download_status
                        && oldItem.lesson?.lesson_seen == newItem.lesson?.lesson_seen
                        && oldItem.lesson?.rating == newItem.lesson?.rating
                        && oldItem.lesson?.annotation == newItem.lesson?.annotation
                        && oldItem.lesson?.description == newItem.lesson?.description
                if (DebugLog.outputCount() > 0) {
                    DebugLog.log()
                }
                return theSame
            }
            3 -> {
                // Only the ago value is compared, so a note that keeps the same ago but changes in
                // any other way is not reported as changed.
                return (oldItem as Note).ago == (newItem as Note).ago
            }
            4 -> {
                // Whole-object equality and an equal viewed flag must both hold.
                return oldItem == newItem && (oldItem as Stories).viewed == (newItem as Stories).viewed
            }
            5 -> {
                // Only the download status is compared; for example, a lesson that becomes seen
                // while its status stays the same is not reported.
                return (oldItem as LessonDetailItem).downloadItem?.download_status == (newItem as LessonDetailItem).downloadItem?.download_status
            }
            6 -> {
                return oldItem == newItem
            }
            7 -> {
                // Not reached in practice, since the identity branch for type 7 never matches.
                return false
            }
            8 -> {
                return oldItem == newItem
            }
            9 -> {
                return oldItem == newItem && (oldItem as PollResult).id == (newItem as PollResult).id
            }
            10 -> {
                // Together with its identity branch, this means a type 10 list produces no change
                // events for paired positions; only a difference in size shows up, as inserts or
                // removals.
                return true
            }
            11 -> {
                return oldItem == newItem
            }
            12 -> {
                return oldItem == newItem
            }
            13 -> {
                // Only the comment count and the poll are compared, so edits to other post fields
                // under the same id are not reported.
                return (oldItem as Post).comments_count == (newItem as Post).comments_count && oldItem.poll == newItem.poll
            }
            14 -> {
                // Selection state alone decides; other changes to a tag with the same id are not
                // reported.
                return (oldItem as CommunityTag).isSelected == (newItem as CommunityTag).isSelected
            }
            15 -> {
                return true
            }
            16 -> {
                return oldItem == newItem
            }
            17 -> {
                return oldItem == newItem
            }
            18 -> {
                return oldItem == newItem
            }
            19 -> {
                // For the same HomeCategory model, type 19 compares title, short description and
                // highlight flag, while type 23 below compares images, nested lists and the
                // highlight flag.
                return ((oldItem as HomeCategory).title == (newItem as HomeCategory).title &&
                        oldItem.short_desc == newItem.short_desc &&
                        oldItem.isHighlighted == newItem.isHighlighted
                        )
            }
            20 -> {
                return oldItem == newItem
            }
            21 -> {
                // Selection state alone decides, as with community tags in type 14.
                return (oldItem as HomeTag).isSelected == (newItem as HomeTag).isSelected
            }
            22 -> {
                return (oldItem == newItem)
            }
            23 -> {
                return ((oldItem as HomeCategory).highlightLogoImgUrl == (newItem as HomeCategory).highlightLogoImgUrl &&
                        oldItem.highlightBackgroundImgUrl == newItem.highlightBackgroundImgUrl &&
                        oldItem.products == newItem.products &&
                        oldItem.lessons == newItem.lessons &&
                        oldItem.isHighlighted == newItem.isHighlighted
                        )
            }
            24 -> {
                return oldItem == newItem
            }
            25 -> {
                return oldItem == newItem
            }
            26 -> {
                return oldItem == newItem
            }
            27 -> {
                return oldItem == newItem
            }
            28 -> {
                return oldItem == newItem
            }
            else -> {
                // Default for BottomSheetDialogOption and any other unlisted type: full equality.
                return oldItem == newItem
            }
        }
    }
}
