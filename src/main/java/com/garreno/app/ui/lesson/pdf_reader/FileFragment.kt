package com.garreno.app.ui.lesson.pdf_reader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import com.garreno.app.R
import com.garreno.persistence.model.Lesson
import detail.LessonItemListener

/**
 * Stands in the lesson screen's player area for a file lesson (the Lesson in its arguments): its
 * name, and a button that has the screen open the file.
 */
class FileFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.file_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val lesson = arguments?.let { BundleCompat.getParcelable(it, Lesson::class.java.name, Lesson::class.java) }
        view.findViewById<TextView>(R.id.file_name).text = lesson?.name
        view.findViewById<View>(R.id.open_file_button).setOnClickListener {
            (parentFragment as? LessonItemListener)?.openFile()
        }
    }
}
