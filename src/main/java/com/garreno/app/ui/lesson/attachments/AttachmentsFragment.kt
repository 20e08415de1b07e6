/*
 * Lists a lesson's attachments and opens them on request. onCreateView inflates the layout, checks
 * the toolbar and the list in that order, and stores the binding in the base class's viewBinding,
 * which onViewCreated casts back to set the toolbar and hand the lesson's attachments to the
 * adapter. openAttachment tries a stored local copy first when file checking is on, and otherwise
 * passes the attachment's file to c_2.p. The lesson's download record is observed for as long as
 * the view lives.
 */
package com.garreno.app.ui.lesson.attachments

import app.diff.MultiViewTypeAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import attachments.LessonArgs
import com.bumptech.glide.c_2
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.persistence.model.Attachment
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.repository.local.MyDatabase
import databinding.FragmentAttachmentsBinding
import databinding.IncludedToolbarBinding
import extensions.openFile
import androidx.navigation.NavArgsLazy as ArgumentsLazy
import views.ViewFinder
import java.io.File

class AttachmentsFragment : BaseFragment() {


    /**
     * Created once per fragment instance, so the same adapter is reattached whenever the view is
     * recreated.
     */
    private val adapter = MultiViewTypeAdapter(this)

    /**
     * The !! throws on first access if the arguments carry no lesson; onViewCreated is where that
     * first happens.
     */
    val lesson: Lesson by lazy {
        navArgs.lesson!!
    }
    /**
     * Both flags read the same argument lazily, so they always hold the same value.
     */
    private val isFileCheckAllowed: Boolean by lazy {
        navArgs.isFileCheckEnabled
    }
    val isFileCheckEnabled: Boolean by lazy {
        navArgs.isFileCheckEnabled
    }

    private val navArgs: LessonArgs by ArgumentsLazy(LessonArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called from onCreate, so the back handler is set up once per fragment instance and not
        // once per view.
        onBackPressedDispatcher()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(2131558500, container, false)
        // Id of the first required child view that is missing
        var missingId = 2131361973
        val toolbarView = ViewFinder.findChildView(2131361973, view)
        if (toolbarView != null) {
            val toolbarBinding = IncludedToolbarBinding.bind(toolbarView)
            val recyclerView = ViewFinder.findChildView(2131362924, view) as RecyclerView?
            if (recyclerView != null) {
                val attachmentsBinding =
                    FragmentAttachmentsBinding(view as CoordinatorLayout, toolbarBinding, recyclerView)
                // Stored in the base class's viewBinding, which onViewCreated casts back to
                // FragmentAttachmentsBinding.
                viewBinding = attachmentsBinding
                return attachmentsBinding.root
            }
            missingId = 2131362924
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyInsets()

        val toolbar = (viewBinding as FragmentAttachmentsBinding).toolbarBinding.toolbar
        setupToolbar(toolbar, getString(R.string.resources))

        (viewBinding as FragmentAttachmentsBinding).recyclerViewAttachments.adapter = adapter
        (viewBinding as FragmentAttachmentsBinding).recyclerViewAttachments.itemAnimator = DefaultItemAnimator() // Set animator
        // The adapter receives the attachments as they are on the lesson argument; the list does
        // not change after this.
        adapter.submitList(lesson.attachments)
        // The empty observer makes this first access of downloadItem and keeps its LiveData active
        // for the view's lifetime.
        downloadItem.observe(viewLifecycleOwner) {}
    }


    fun openAttachment(attachment: Attachment) {
        // With file checking on and a path set, the local file is tried first and the remote file
        // is used only if openFile returns false; with checking off, or a null or empty path, the
        // remote file is used directly.
        if (isFileCheckEnabled && !attachment.filePath.isNullOrEmpty()) {
            val localFilePath = attachment.filePath
            if (localFilePath != null) {
                val localFile = File(localFilePath)
                if (!requireContext().openFile(localFile)) {
                    attachment.file?.let { c_2.p(it, requireActivity()) }
                }
            }
        } else {
            attachment.file?.let { c_2.p(it, requireActivity()) }
        }


    }

    // Base screen members under the names this screen uses.

    fun onBackPressedDispatcher() = setupBackHandler()

    fun applyInsets() = applyInsetsAll()

    /** The lesson's stored download, which the attachment info screen gets while file checking is on. */
    val downloadItem by lazy {
        // A lesson with a null id is queried with id 0.
        MyDatabase.getInstance(requireContext()).downloadDao().getDownloadByLessonIDAsLiveData(lesson.id ?: 0)
    }
}
