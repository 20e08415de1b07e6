/*
 * Shows the quiz's closing page for a lesson read from the fragment arguments. It must be a child
 * of QuizFragment, because onViewCreated casts parentFragment to reach the user session. The
 * session then picks the title according to whether the user is a guest. The lesson supplies the
 * greetings text, which stays null when no lesson was read.
 */
package com.garreno.app.ui.lesson.quiz

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FragmentQuizResultBinding
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.persistence.model.Lesson
import app.dispatch2.BundleExtrasHelper

class QuizResultFragment : BaseFragment() {
    var lesson: Lesson? = null

    private val binding: FragmentQuizResultBinding
        get() = _binding as FragmentQuizResultBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // On API 33 and later the lesson comes from BundleExtrasHelper. Below that, it is the
            // parcelable under the key question, and any other type gives null through the safe
            // cast.
            lesson = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                BundleExtrasHelper.getParcelable(it) as Lesson?
            } else {
                it.getParcelable("question") as? Lesson
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflated = FragmentQuizResultBinding.inflate(inflater, container, false)
        _binding = inflated
        return inflated.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the parent is not a QuizFragment.
        val user = (parentFragment as QuizFragment).userSession().currentUser()
        // Only the part of the name before the first space is shown
        val fullname = user?.run {
            name?.let { name ->
                name.takeIf { !name.contains(" ") } ?: name.substring(0, name.indexOf(" "))
            }
        }
        binding.title.text = getString(R.string.quiz_complete_title, fullname)
        // This assignment replaces the one above: guests get the title with the first name, and
        // other users get the subtitle.
        binding.title.text =
            if ((parentFragment as QuizFragment).userSession().isGuest()) {
                getString(R.string.quiz_complete_title, fullname)
            } else {
                getString(R.string.quiz_complete_subtitle)
            }
        binding.greetings.text = lesson?.greetings
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super. binding casts _binding, so binding must not be read once the view
        // is gone.
        _binding = null
    }
}
