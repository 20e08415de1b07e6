/*
 * Sets up the finish button in a lesson detail header and offers a check for a download in
 * progress. bind reads the adapter's accessManager settings to decide whether the button is
 * visible, then reads lesson_seen to set its clickability, background, text and icon, treating a
 * null lesson as unseen.
 */
package callbacks

import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LessonDetailItemBinding
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.LessonDetailItem
import viewbindings.LessonHeaderBinding

class LessonDetailViewHolder(
    val adapter: LessonDetailAdapter,
    val fragment: LessonDetailFragment,
    val binding: LessonDetailItemBinding
) : RecyclerView.ViewHolder(binding.root as ConstraintLayout) {

    companion object {
        @JvmStatic
        fun hasActiveDownload(lessonDetail: LessonDetailItem): Boolean {
            val status = lessonDetail.downloadItem?.download_status
            return (status?.let { it == 1 } == true || status?.let { it == 0 } == true)
        }
    }

    fun bind(lesson: Lesson?) {
        val headerBinding = binding.header as LessonHeaderBinding
        val favoriteButton = headerBinding.btFinish
        val settings = adapter.accessManager.settings
        // The button shows only when configs.button_seen is true, the user is authenticated and
        // lesson is non-null; a null configs hides it.
        val isButtonSeenEnabled = settings.configs?.button_seen == true && (settings.isAuthenticated && lesson != null)
        favoriteButton.visibility = if (isButtonSeenEnabled) View.VISIBLE else View.GONE
        val isSeen = lesson?.lesson_seen == true
        val context = (binding.root as ConstraintLayout).context
        // button is the same btFinish view as favoriteButton, read again from binding.header.
        val button = (binding.header as LessonHeaderBinding).btFinish
        button.isClickable = !isSeen
        button.isFocusable = !isSeen
        // A seen lesson gets a fixed drawable and can't be clicked or focused; otherwise the
        // theme's borderless selectable background is resolved and applied.
        if (isSeen) {
            button.background = androidx.core.content.ContextCompat.getDrawable(context, 2131100852)
        } else {
            val typedValue = TypedValue()
            button.context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, typedValue, true)
            button.setBackgroundResource(typedValue.resourceId)
        }
        val text = if (isSeen) context.getString(2132017722) else context.getString(2132017721)
        headerBinding.tvFinish.text = text
        val iconRes =  if (isSeen) {
            2131230950
        } else {
            2131230949
        }
        headerBinding.ivFinish.setImageResource(iconRes)
    }
}
