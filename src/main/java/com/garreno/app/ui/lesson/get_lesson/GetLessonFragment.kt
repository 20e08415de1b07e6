/*
 * Picks which lesson to open, has the view model load it each time the screen resumes, and then
 * routes by the loaded lesson's action type. onCreate sets lesson from a numeric
 * "lesson_id_string" argument, else a parcelled "Lesson" argument, else the navigation args.
 * onResume passes its id to getLessonData, and the lessonResult observer feeds each non-loading
 * result to handleLessonAction. Most branches pop this screen, some after sending a
 * "request_key_get_lesson" result back. Detail branches first write a LessonDetail row on the IO
 * dispatcher and then navigate on the UI thread.
 */
package com.garreno.app.ui.lesson.get_lesson

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.navArgs
import com.garreno.app.databinding.FragmentGetLessonBinding
import app.dispatch2.GetLessonFragmentArgs
import app.util.ImageLoader
import com.garreno.app.R
import com.garreno.app.api.Resource
import com.garreno.app.base.BaseFragment
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.html_lesson.LessonDetail
import com.garreno.persistence.repository.local.MyDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class GetLessonFragment : BaseFragment() {
    val navArgs by navArgs<GetLessonFragmentArgs>()
    var lesson: Lesson? = null
    val viewModel: GetLessonViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupFragment()
        // A lesson id passed as text (e.g. from a deep link) takes precedence over the parcelled lesson
        val lessonIdString = arguments?.getString("lesson_id_string")
        // toIntOrNull turns "12" into 12, and the lesson then carries only that id; "abc" or a
        // blank string gives null and falls through to the parcelled argument.
        val lid = lessonIdString?.toIntOrNull()
        if (lid != null) {
            lesson = Lesson(id = lid)
            return
        }
        val l = arguments?.let {
            // The typed getParcelable overload exists only from API 33; older devices use the
            // untyped call with a safe cast, so a value of another type yields null instead of
            // throwing.
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable("Lesson", Lesson::class.java)
            } else {
                it.getParcelable<Parcelable>("Lesson") as? Lesson
            }
        }
        if (l != null) {
            lesson = l
            return
        }
        // When the nav args carry no lesson object, a bare Lesson is built from navArgs.lessonId.
        lesson = navArgs.lesson ?: Lesson(id = navArgs.lessonId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val fragmentBinding = FragmentGetLessonBinding.inflate(inflater, container, false)
        binding = fragmentBinding
        return fragmentBinding.root
    }

    override fun onResume() {
        super.onResume()
        // Loading here rather than once in onCreate makes every return to this screen fetch again;
        // a null lesson requests id 0.
        viewModel.getLessonData(requireContext(), lesson?.id ?: 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // LOADING is skipped, but ERROR results still arrive here, and their null data makes
        // handleLessonAction pop the screen with an empty result.
        viewModel.lessonResult.observe(viewLifecycleOwner, {
            if (it.status != Resource.Status.LOADING) handleLessonAction(it.data)
        })
        // The empty observer keeps seenResult active, because a switchMap only runs its upstream
        // while it has an active observer.
        viewModel.seenResult.observe(viewLifecycleOwner) { }
    }

    fun handleLessonAction(lesson: Lesson?) {
        // An empty bundle tells the previous screen that there is nothing to open.
        if(lesson?.action == null){
            setFragmentResult("request_key_get_lesson", bundleOf())
            navController().popBackStack()
            return
        }
        // A null or unrecognised type falls to the else branch, which hands the lesson back to the
        // previous screen.
        when (lesson.action?.type) {
            "REGISTER" -> navigateSafe(navController(), ActionOnlyNavDirections(R.id.action_GetLesson_to_RegisterDialog))
            "QUIZ" -> navigateSafe(navController(), QuizDestination(lesson))
            "EXTERNAL_URL" -> {
                analytics().logContent(lesson.id.toString(), "lesson")
                viewModel.onLessonSeen(lesson.id ?: 0)
                val openInBrowser = lesson.action?.url
                // When true, the URL goes to c_2.o with the activity and this screen pops;
                // otherwise an OpenUrlRequest is navigated to, and nothing runs if the URL is
                // null.
                if (lesson.isToOpenInBrowser) {
                    openInBrowser?.let { com.bumptech.glide.c_2.o(it, requireActivity()) }
                    navController().popBackStack()
                } else {
                    openInBrowser?.let { navigateSafe(navController(), OpenUrlRequest(it, false)) }
                }
            }
            "VIDEO" -> {
                // Resolves to isAvailable below, which is true only when castContext is non-null
                // and CastHelper reports it connected.
                if (videoPlayer().isAvailable()) {
                    // Hand the lesson back to the previous screen instead of opening the detail
                    setFragmentResult("request_key_get_lesson", bundleOf("Lesson" to lesson))
                    navController().popBackStack()
                } else {
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                        // The database write must finish before navigating, so the navigation is
                        // queued inside the same IO coroutine and handed back to the UI thread.
                        MyDatabase.getInstance(requireContext()).lessonDetailDao().update(LessonDetail(lesson.id, lesson.description))
                        runOnMainThread {
                            navigateSafe(navController(), GetLessonFragmentDirections.actionGetLessonToLessonDetail(lesson))
                        }
                    }
                }
            }
            "WAITING" -> lesson.waiting_title?.let { title ->
                if(title.isNotEmpty()){
                    // With a null or empty waiting_title no dialog appears and the screen stays
                    // open, since nothing pops it.
                    ImageLoader.showDialog(
                        requireContext(),
                        title,
                        lesson.waiting_subtitle.toString(),
                        getString(R.string.btnRevisar),
                        onOk = { navController().popBackStack() })
                }
            }
            "FILE", "HTML", "SOUND" -> {
                // Store the lesson detail locally before opening it
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    MyDatabase.getInstance(requireContext()).lessonDetailDao().update(LessonDetail(lesson.id, lesson.description))
                    runOnMainThread {
                        navigateSafe(navController(), GetLessonFragmentDirections.actionGetLessonToLessonDetail(lesson))
                    }
                }
            }
            "PAYWALL" -> {
                // openUrl ignores a null URL, but the screen pops either way.
                openUrl(lesson.action?.url)
                navController().popBackStack()
            }
            else -> {
                setFragmentResult("request_key_get_lesson", bundleOf("Lesson" to lesson))
                navController().popBackStack()
            }
        }
    }

    // Base screen members under the names this screen uses.

    var binding: androidx.viewbinding.ViewBinding?
        get() = viewBinding
        set(value) { viewBinding = value }

    /**
     * Called from onCreate before any argument is read.
     */
    fun setupFragment() = setupTransitions()

    /** A connected cast session plays the video instead of this device. */
    fun videoPlayer() = this

    fun isAvailable(): Boolean = castContext?.let { cast.CastHelper.isConnected(it) } == true

    /**
     * runOnUiThread runs the block at once when already on the UI thread, and otherwise posts it.
     */
    fun runOnMainThread(block: () -> Unit) = requireActivity().runOnUiThread(block)

    fun openUrl(url: String?) {
        url?.let { com.bumptech.glide.c_2.o(it, requireActivity()) }
    }

    /** Loading the lesson again (after a failure) goes through this screen, which holds the lesson id. */
    fun lessonViewModel() = this

    /**
     * Uses the same id rule as onResume, so a missing lesson again requests id 0.
     */
    fun reload() = viewModel.getLessonData(requireContext(), lesson?.id ?: 0)
}
