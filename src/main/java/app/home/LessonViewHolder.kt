package app.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.base.BaseFragment

/** A lesson in a category row; a tap reaches [fragment] (a LessonClickTarget) through ClickListener kind 12. */
class LessonViewHolder(view: View, val fragment: BaseFragment?) : RecyclerView.ViewHolder(view)
