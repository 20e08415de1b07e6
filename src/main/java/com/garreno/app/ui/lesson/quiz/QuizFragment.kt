/*
 * Runs a lesson quiz as a pager of intro, question and result pages with swiping turned off, so
 * only code such as the next button moves it. The lesson comes from the navigation args. Lessons
 * flagged flowAiQuiz build their pages at once; others post the lesson id to the view model and
 * build pages when questionsLive delivers the loaded lesson. Progress goes out as SeenRequest
 * values, and leaving posts the lesson back as a fragment result before popping the back stack.
 */
package com.garreno.app.ui.lesson.quiz

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.navigation.fragment.navArgs
import app.binding.QuizBinding
import callbacks.PageChangeCallback
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.QuizPage
import com.garreno.persistence.model.SeenRequest
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.transition.MaterialSharedAxis
import quiz.QuizFragmentArgs
import quiz.QuizPagerAdapter
import quiz.QuizViewModel
import results.FragmentResultSender
import java.lang.ref.WeakReference
import org.koin.androidx.viewmodel.ext.android.getViewModel

class QuizFragment : BaseFragment() {
    /**
     * Built on first access without locking, so it is meant to be read only from the main thread.
     * It is kept by parentFragment, or by this fragment when there is no parent.
     */
    val viewModel: QuizViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModelOrLog {
            viewModel<QuizViewModel>(viewModelStoreOwner = parentFragment)
        }
    }
    val args: QuizFragmentArgs by navArgs()
    var pagerAdapter: QuizPagerAdapter? = null
    /**
     * Read by finishQuiz to choose between leaving at once and asking first.
     */
    var currentPosition = 0
    var pendingPosition = 0
    var lesson: Lesson? = null
    var viewRef: WeakReference<androidx.fragment.app.Fragment>? = null

    val binding: QuizBinding
        get() = _binding as QuizBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.X, true).apply {
            duration = 600
        }
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.X, false).apply {
            duration = 600
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = QuizBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prepareScreen()
        setupToolbar(binding.appBar.toolbar, getString(R.string.quiz_screen_after_lesson_title))
        viewModel.run {
            // Only a non-null data lesson builds pages; a result without data leaves the current
            // pages.
            questionsLive.observe(viewLifecycleOwner) { it.data?.let { lesson -> buildPages(lesson) } }
            // finishedLive is compared with true, so null and false do nothing.
            finishedLive.observe(viewLifecycleOwner) {
                if (it == true) {
                    finishQuiz()
                }
            }
        }
        with(binding) {
            nextButton.setOnClickListener {
                goToNextPage()
            }
            appBar.toolbar.setNavigationOnClickListener {
                finishQuiz()
            }
        }
        // Tied to viewLifecycleOwner, so while the view exists every back press goes through
        // finishQuiz, and the handler is removed with the view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finishQuiz()
                }
            }
        )
        // Registered for each new view and unregistered in onDestroyView, so a recreated view does
        // not add a second copy.
        binding.pager.registerOnPageChangeCallback(pageChangeCallback)
        args.lesson.let {
            lesson = it
            // AI quizzes already carry their questions in the args lesson. Other lessons only
            // start a load, and questionsLive later calls buildPages.
            if (it.flowAiQuiz) {
                buildPages(it)
            } else {
                // Pass the lesson id to the view model
                val lessonId = it.id ?: 0
                viewModel.lessonIdLive.postValue(lessonId)
            }
        }
        reportProgress(0)
        // For non-AI lessons, an adapter holding only the intro page is installed now, so the
        // pager shows it while questions load. buildPages later keeps this page at the front.
        args.lesson.let {
            lesson = it
            if (it.flowAiQuiz) {
                return@let
            }
            val pageList: ArrayList<QuizPage> = arrayListOf()
            pageList.addAll(
                arrayOf(
                    // Intro page
                    QuizPage("INTRO", lesson = it),
                )
            )
            pagerAdapter = QuizPagerAdapter(childFragmentManager, lifecycle)
            pagerAdapter?.pages = pageList
            // Set the adapter where content is displayed
            binding.pager.adapter = pagerAdapter
            binding.pager.isUserInputEnabled = false
        }
    }

    override fun onDestroyView() {
        // Removed before super, while the view still exists.
        binding.pager.unregisterOnPageChangeCallback(pageChangeCallback)
        viewRef?.clear()
        super.onDestroyView()
    }

    /**
     * A property initializer, so it is created with the fragment and already exists when
     * onViewCreated registers it.
     */
    val pageChangeCallback = PageChangeCallback(this, 2)

    fun finishQuiz() {
        // Leaving is direct only on the first or last page; for 5 pages, that is positions 0 and
        // 4. With no adapter the count is 0, so the second test becomes -1 and only position 0
        // leaves directly.
        if (currentPosition == 0 || currentPosition == (pagerAdapter?.itemCount ?: 0) - 1) {
            // The lesson goes back under the key Lesson for request_key_open_lesson; with no
            // lesson, an empty bundle is sent.
            val resultBundle = lesson?.let {
                bundleOf("Lesson" to lesson)
            } ?: bundleOf()
            FragmentResultSender.sendResult(resultBundle, this, "request_key_open_lesson")
            navigator().popBack()
        } else {
            // A mid-quiz exit asks first: the yes button sends the same result and pops, while
            // cancel only closes the dialog.
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(getString(R.string.quiz_exit_title))
                .setMessage(getString(R.string.quiz_exit_message))
                .setPositiveButton(getString(R.string.quiz_exit_yes)) { _, _ ->
                    val resultBundle = lesson?.let {
                        bundleOf("Lesson" to lesson)
                    } ?: bundleOf()
                    FragmentResultSender.sendResult(resultBundle, this, "request_key_open_lesson")
                    navigator().popBack()
                }
                .setNegativeButton(getString(R.string.cancel)) { _, _ -> }
                .show()
        }
    }

    fun goToNextPage() {
        val next = binding.pager.currentItem + 1
        // Stops at the last page: with 5 pages, moving from 4 gives 5, which is not below the
        // count, so nothing happens. With no adapter the count is 0.
        if (next < (pagerAdapter?.itemCount ?: 0)) {
            binding.pager.setCurrentItem(next, true)
        }
    }

    fun reportProgress(question: Int) {
        // question is used directly as the percent, so a null lesson or id is reported as 0 and
        // analytics is logged only at exactly 100.
        val request = SeenRequest(lesson?.id ?: 0, percent = question.toFloat())
        viewModel.seenRequestLive.postValue(request)
        if (question == 100) {
            analytics().logEvent((lesson?.id ?: 0).toString(), "lesson")
        }
    }

    fun setNextEnabled(enabled: Boolean) {
        binding.nextButton.isEnabled = enabled
        // Disabling also dims the content to 35 percent opacity.
        binding.contentLayout.alpha = if (enabled) 1F else 0.35F
    }

    /**
     * Questions come from the parameter, but the intro and result pages take the lesson field, so
     * that field is set from args before any call.
     */
    fun buildPages(it: Lesson) {
        if ((it.questions?.size ?: 0) > 0) {
            val currentQuestions = it.questions ?: arrayListOf()
            // Pages already in the adapter stay ahead of the questions. A non-AI lesson with 3
            // questions has [INTRO] here and ends with INTRO, 3 QUESTION pages and RESULT, 5 in
            // all. An AI lesson with no adapter yet adds its own INTRO, giving the same 5.
            val currentPages = pagerAdapter?.pages ?: arrayListOf()
            // Prepare list of pages to display
            val pageList: ArrayList<QuizPage> = arrayListOf()
            // Intro page for AI quiz lessons
            if (lesson?.flowAiQuiz == true) {
                pageList.add(
                    QuizPage(
                        pageType = "INTRO",
                        lesson = lesson
                    )
                )
            }
            // Keep pages already in the adapter
            pageList.addAll(currentPages)
            // Create a page for each question
            currentQuestions.forEach { question ->
                pageList.add(
                    QuizPage(
                        pageType = "QUESTION",
                        question = question
                    )
                )
            }
            // Add last page
            pageList.add(
                QuizPage(
                    pageType = "RESULT",
                    lesson = lesson
                )
            )
            // Each call replaces any earlier adapter, and swiping stays off. The range notice that
            // follows covers every page after the first: positions 1 to 4 for 5 pages.
            pagerAdapter = QuizPagerAdapter(childFragmentManager, lifecycle)
            pagerAdapter?.pages = pageList
            // Set the adapter where content is displayed
            binding.pager.adapter = pagerAdapter
            binding.pager.isUserInputEnabled = false
            // Set the pages again and notify the inserted ones
            pagerAdapter?.let { adapter ->
                adapter.pages = pageList
                // Display last pages added
                adapter.notifyItemRangeInserted(1, pageList.size - 1)
            }
            // With questions, loading ends and the next button appears.
            binding.progressBar.visibility = View.GONE
            binding.nextButton.visibility = View.VISIBLE
        } else {
            // With no questions, loading ends, the next button hides and the pager is left as it
            // was.
            binding.progressBar.visibility = View.GONE
            binding.nextButton.visibility = View.GONE
        }
    }

    // Base screen members under the names this screen uses.

    /** The view model [block] gets; a failure to build it is logged before it is thrown on. */
    inline fun <T> getViewModelOrLog(block: () -> T): T =
        try {
            block()
        } catch (e: RuntimeException) {
            // Only RuntimeException is caught. It is logged under the tag QuizFragment and
            // rethrown unchanged, so the caller still fails.
            android.util.Log.e("QuizFragment", "view model", e)
            throw e
        }

    /** Koin's view model of type T, kept by [viewModelStoreOwner] (this screen when there is none). */
    inline fun <reified T : androidx.lifecycle.ViewModel> viewModel(viewModelStoreOwner: androidx.lifecycle.ViewModelStoreOwner?): T =
        getViewModel(ownerProducer = { viewModelStoreOwner ?: this })

    /** The quiz takes the whole screen: no bottom navigation. */
    fun prepareScreen() = hideBottomNavBar()

    fun navigator() = navController

    /**
     * Returns popBackStack's Boolean, which is false when nothing was popped.
     */
    fun androidx.navigation.NavController.popBack() = popBackStack()

    /** The screen's binding while its view exists (the answer rows set the action button through it). */
    fun requireBinding(): QuizBinding = binding

    /**
     * Same effect as setNextEnabled: it sets whether the button is enabled and the content
     * opacity.
     */
    fun updateActionButton(enabled: Boolean) = setNextEnabled(enabled)
}
