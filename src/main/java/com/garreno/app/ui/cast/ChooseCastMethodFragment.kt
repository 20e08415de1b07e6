/*
 * Shows three ways to watch the lesson or post passed in the fragment's arguments. onCreate reads
 * both from the arguments, and each button passes its CastMethod to one DispatchFunction built for
 * this fragment.
 */
package com.garreno.app.ui.cast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.callbacks.DispatchFunction
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Post

/** Lets the user pick how the lesson or post is watched; the choice is handled by DispatchFunction 18. */
class ChooseCastMethodFragment : BaseFragment() {

    /**
     * Each of lesson and post stays null when the arguments are missing or lack its key, so either
     * may be absent.
     */
    var lesson: Lesson? = null
    var post: Post? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lesson = arguments?.getParcelable("lesson")
        post = arguments?.getParcelable("post")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.choose_cast_method_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One DispatchFunction serves all three buttons, so the only difference between them is
        // the CastMethod passed.
        val choose = DispatchFunction(this, 18)
        view.findViewById<View>(R.id.cast_method_embedded).setOnClickListener { choose(CastMethod.EMBEDDED) }
        view.findViewById<View>(R.id.cast_method_external_tv).setOnClickListener { choose(CastMethod.EXTERNAL_TV) }
        view.findViewById<View>(R.id.cast_method_smart_tv).setOnClickListener { choose(CastMethod.SMART_TV) }
    }
}
