package com.garreno.app.ui.lesson.quiz.question

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.R
import com.garreno.persistence.model.Answer

/**
 * The answers of a question. A tap selects the answer on the question page; once feedback is
 * visible the correct answer shows green and a wrong selected one red.
 */
class QuizAnswerState(private val page: QuestionFragment, private val answers: List<Answer>) :
    RecyclerView.Adapter<QuizAnswerState.AnswerHolder>() {

    var selectedAnswer: Answer? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var feedbackVisible: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class AnswerHolder(row: View) : RecyclerView.ViewHolder(row) {
        val title: TextView = row.findViewById(R.id.menu_title)
    }

    override fun getItemCount(): Int = answers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnswerHolder =
        AnswerHolder(LayoutInflater.from(parent.context).inflate(R.layout.menu_item, parent, false))

    override fun onBindViewHolder(holder: AnswerHolder, position: Int) {
        val answer = answers[position]
        holder.title.text = answer.title
        val selected = answer == selectedAnswer
        holder.itemView.setBackgroundColor(
            when {
                feedbackVisible && answer.correct == true -> Color.parseColor("#C8E6C9")
                feedbackVisible && selected -> Color.parseColor("#FFCDD2")
                selected -> Color.parseColor("#E0E0E0")
                else -> Color.TRANSPARENT
            }
        )
        holder.itemView.setOnClickListener {
            if (!feedbackVisible) page.selectedAnswer.value = answer
        }
    }

    /** The chosen answer, under the name the answer rows' click reads. */
    val answer: Answer? get() = selectedAnswer
}
