package com.garreno.app.ui.lesson.lesson_detail

import app.ui.callbacks.AuthSession

// The session under the names the lesson screen reads it by.

/** A TV paired through its cast key plays the lessons instead of this device. */
fun AuthSession.isCastConnected(): Boolean = hasCastKey

/** The state the comment inputs follow: whether the user comments anonymously. */
fun AuthSession.getState(): Boolean = isAnonymousMode
