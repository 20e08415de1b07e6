package com.garreno.app.ui.lesson.quiz.question

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.R
import com.garreno.persistence.model.Question

/**
 * Without parts: one row per question in items, showing its title. With parts: the rows of each
 * part one after another, as one list.
 */
class QuizListAdapter(private val parts: Array<RecyclerView.Adapter<*>?> = emptyArray()) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: ArrayList<Question> = ArrayList()

    private class QuestionHolder(row: View) : RecyclerView.ViewHolder(row) {
        val title: TextView = row.findViewById(R.id.menu_title)
    }

    /** The part holding position and the position inside it. */
    private fun locate(position: Int): Pair<Int, Int> {
        var rest = position
        parts.forEachIndexed { index, part ->
            val count = part?.itemCount ?: 0
            if (rest < count) return index to rest
            rest -= count
        }
        throw IndexOutOfBoundsException("position $position")
    }

    override fun getItemCount(): Int =
        if (parts.isEmpty()) items.size else parts.sumOf { it?.itemCount ?: 0 }

    /** Each part's view types are kept apart by a step of 1000. */
    override fun getItemViewType(position: Int): Int {
        if (parts.isEmpty()) return 0
        val (index, inner) = locate(position)
        return index * 1000 + parts[index]!!.getItemViewType(inner)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (parts.isEmpty()) {
            return QuestionHolder(LayoutInflater.from(parent.context).inflate(R.layout.menu_item, parent, false))
        }
        return parts[viewType / 1000]!!.createViewHolder(parent, viewType % 1000)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (parts.isEmpty()) {
            (holder as QuestionHolder).title.text = items[position].title
            return
        }
        val (index, inner) = locate(position)
        (parts[index] as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(holder, inner)
    }
}
