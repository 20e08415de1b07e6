package quizanswers

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.ui.lesson.quiz.question.QuestionFragment

/** A row of a question's answers; a tap reaches [fragment] through ClickListener kind 4. */
class QuizAnswerViewHolder(view: View, val fragment: QuestionFragment?) : RecyclerView.ViewHolder(view)
