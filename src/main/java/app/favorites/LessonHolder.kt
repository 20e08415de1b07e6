package app.favorites

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CertificateBinding
import com.garreno.app.ui.main.favorites.FavoritesFragment
import com.garreno.persistence.model.Lesson

/** A favorite lesson row of FavoritesFragment. */
class LessonHolder(val fragment: FavoritesFragment, val binding: CertificateBinding) : RecyclerView.ViewHolder(binding.root)

/** A tap on a favorite lesson's card or action button opens the lesson from the main screen. */
class LessonClickListener(val holder: LessonHolder, val lesson: Lesson) : View.OnClickListener {
    constructor(lesson: Lesson, holder: LessonHolder) : this(holder, lesson)

    override fun onClick(view: View?) {
        holder.fragment.mainFragment()?.openLesson(lesson)
    }
}
