/*
 * Shows one quiz question and its answers in a single list. The question comes from the arguments,
 * and onViewCreated sets a QuizListAdapter holding a question adapter followed by the answer
 * adapter. Feedback visibility and the selected answer live in LiveData and are copied into the
 * answer adapter on each change. Each resume registers the fragment with its parent quiz fragment
 * by weak reference.
 */
package com.garreno.app.ui.lesson.quiz.question

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.R
import app.dispatch2.BundleExtrasHelper
import com.garreno.app.media.util2.IncludedToolbarBinding
import com.garreno.app.ui.lesson.quiz.QuizFragment
import com.garreno.persistence.model.Answer
import com.garreno.persistence.model.Question
import java.lang.ref.WeakReference
import views.ViewFinder

class QuestionFragment : Fragment() {
    private var binding: IncludedToolbarBinding? = null

    private val feedbackVisible = MutableLiveData(false)
    val selectedAnswer: MutableLiveData<Answer?> = MutableLiveData(null)

    var question: Question? = null
    var answerAdapter: QuizAnswerState? = null
    var isLoaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // From API 33 BundleExtrasHelper reads the question; older versions read the
            // "question" key with a safe cast, which leaves null on a missing or mistyped value.
            question = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) BundleExtrasHelper.getQuestion(it) as Question? else it.getParcelable<Parcelable>("question") as? Question
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_quiz_question, container, false)
        // Throws with the resource name if the layout has no answer list.
        val recyclerView = ViewFinder.findChildViewById(R.id.answers_recycler_view, view) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.answers_recycler_view))
        val root = view as FrameLayout
        binding = IncludedToolbarBinding(root, 24, recyclerView, false)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the fragment does not hold the destroyed view.
        binding = null
    }

    /**
     * Throws if the parent is not a QuizFragment; registering again on every resume keeps the
     * parent pointed at the page now shown.
     */
    override fun onResume() {
        super.onResume()
        (parentFragment as QuizFragment).viewRef = WeakReference(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        answerAdapter = QuizAnswerState(
            this,
            question?.answers ?: ArrayList()
        )
        val questionAdapter = QuizListAdapter()
        // A null question still yields one header row, using a default Question.
        questionAdapter.items = arrayListOf(question ?: Question())
        (binding!!.recyclerView as RecyclerView).adapter = QuizListAdapter(arrayOf<RecyclerView.Adapter<*>?>(questionAdapter, answerAdapter))
        // Observers end with the view; LiveData replays the current value, so the adapter starts
        // with false and null.
        feedbackVisible.observe(viewLifecycleOwner) { visible ->
            answerAdapter?.feedbackVisible = visible
        }
        selectedAnswer.observe(viewLifecycleOwner) { answer ->
            answerAdapter?.selectedAnswer = answer
        }
    }

    /** Whether the chosen answer has been checked; a new choice clears it. */
    var answerChecked = false
}
