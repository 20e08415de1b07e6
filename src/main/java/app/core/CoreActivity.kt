package app.core

import androidx.appcompat.app.AppCompatActivity

/** Base of the app's host activities: an AppCompat activity. */
abstract class CoreActivity : AppCompatActivity()
