/*
 * Inflates the HTML lesson layout, binds its capture and comment buttons by hand, and wires click
 * handlers to them and to the open-page button. onAttach takes the parent fragment as a
 * CommentActionListener when it implements one. onCreateView fills binding and fails fast if a
 * required button is absent. onViewCreated then relies on that binding being set.
 */
package com.garreno.app.ui.lesson.lesson_detail.html

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import bindings.CaptureButtonBinding
import callbacks.CommentActionListener
import com.garreno.app.R
import com.google.android.material.button.MaterialButton
import detail.LessonItemListener
import listeners.HtmlLessonClickListener
import views.ViewLookup

class HtmlLessonFragment : Fragment() {
    var binding: CaptureButtonBinding? = null
    var mediaInterface: CommentActionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // mediaInterface stays null when there is no parent fragment or it does not implement
        // CommentActionListener.
        if (parentFragment is CommentActionListener) {
            mediaInterface = parentFragment as CommentActionListener
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.activity_html_viewer, container, false)
        // Id of the first required child view that could not be found
        var missingId = R.id.captureImageButton
        // The lookups are nested so that missingId always names the first button not found; the
        // comment button is searched only once the capture button exists.
        val captureButton = ViewLookup.findChildViewById(R.id.captureImageButton, rootView) as AppCompatImageButton?
        if (captureButton != null) {
            missingId = R.id.commentButton
            val commentButton = ViewLookup.findChildViewById(R.id.commentButton, rootView) as MaterialButton?
            if (commentButton != null) {
                binding = CaptureButtonBinding(rootView as ConstraintLayout, 7, captureButton, commentButton)
                return rootView
            }
        }
        // Reached when either lookup returned null. For example, if the capture button exists but
        // the comment button does not, missingId is R.id.commentButton and its resource name goes
        // into the message.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The binding!! casts below hold because onCreateView returns only after setting binding and
     * throws otherwise.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding!!.commentButton as MaterialButton).setOnClickListener(HtmlLessonClickListener(this, 0))
        (binding!!.captureImageButton as AppCompatImageButton).setOnClickListener(HtmlLessonClickListener(this, 1))
        // The lesson's page opens on its own screen, as the file lesson's does.
        view.findViewById<View>(R.id.open_html_button).setOnClickListener { (parentFragment as? LessonItemListener)?.openHtmlLesson() }
    }
}
