/*
 * Shows a lesson's introduction as a one-item list. onCreate reads the lesson from the arguments,
 * onCreateView inflates the layout and stores its binding in the base class's viewBinding, and
 * onViewCreated casts that binding back to reach the list. There it builds a MultiViewTypeAdapter,
 * hands it the base class's access manager and submits one LessonDetailItem. When no lesson was
 * passed, no adapter is set and the list stays empty.
 */
package com.garreno.app.ui.lesson.quiz.quiz_intro

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.FragmentQuizIntroBinding
import app.diff.ItemDiffCallback
import app.diff.MultiViewTypeAdapter
import app.dispatch2.BundleExtrasHelper
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.LessonDetailItem
import views.ViewFinder

class QuizIntroFragment: BaseFragment() {
    private var lesson: Lesson? = null
    private var adapter: MultiViewTypeAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // From API 33 BundleExtrasHelper reads the lesson; older versions read the "lesson"
            // key, and a missing or mistyped value leaves it null.
            lesson = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) BundleExtrasHelper.getLesson(it) as Lesson? else it.getParcelable<Parcelable>("lesson") as? Lesson
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_quiz_intro, container, false)
        // Throws with the resource name if the layout has no recycler_view.
        val recyclerView = ViewFinder.findChildViewById(R.id.recycler_view, view) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.recycler_view))
        val quizIntroBinding = FragmentQuizIntroBinding(view as ConstraintLayout, recyclerView)
        viewBinding = quizIntroBinding
        return quizIntroBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val intro = lesson
        if (intro != null) {
            val manager = accessManager
            val multiViewTypeAdapter = MultiViewTypeAdapter(ItemDiffCallback(5), 3)
            multiViewTypeAdapter.accessManager = manager
            adapter = multiViewTypeAdapter
            (viewBinding as FragmentQuizIntroBinding).recyclerView.adapter = adapter
            adapter?.submitList(arrayListOf(LessonDetailItem(intro)))
        }
    }
}
