/*
 * Linear layout manager whose smooth scrolls build a new LiveCommentsSmoothScroller on each call,
 * aim it at the requested adapter position and start it at once.
 */
package com.garreno.app.utils.views

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import viewhelpers.LiveCommentsSmoothScroller

class LiveCommentsLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    override fun smoothScrollToPosition(view: RecyclerView, state: RecyclerView.State?, position: Int) {
        val context: Context = view.context
        LiveCommentsSmoothScroller(this, context).run {
            targetPosition = position
            startSmoothScroll(this)
        }
    }
}
