package com.garreno.app.ui

import android.content.Context
import com.garreno.app.databinding.ActivityMainBinding
import com.garreno.persistence.model.Lesson

/** Starts the lesson's download once its permission is granted; -1 skips the download-limit check, as the activity's own retry does. */
fun MainActivity.startDownload(context: Context, lessonId: Int, lesson: Lesson) = startDownload(lesson, -1)

/** The activity's coordinator layout, which the download prompt's snackbar is anchored to. */
val ActivityMainBinding.second get() = coordinatorLayout
