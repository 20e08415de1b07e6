package com.garreno.persistence.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** An item of a home menu: the action it runs, opened outside the app when open_external is true. */
@Parcelize
data class HomeMenuItem(
    var id: Int? = null,
    var title: String? = null,
    var image: String? = null,
    var action: Action? = null,
    var open_external: Boolean? = null,
    var menuitems: ArrayList<HomeMenuItem>? = null
) : Parcelable

/** A module of a product: its lessons, shown open when accordion_open is true. */
@Parcelize
data class Module(
    var id: Int? = null,
    var name: String? = null,
    var lessons: ArrayList<Lesson>? = null,
    var accordion_open: Boolean = false
) : Parcelable

/** A notification of the user's list; url is what tapping it opens. */
data class Notification(
    var id: Int? = null,
    var title: String? = null,
    var message: String? = null,
    var url: String? = null,
    var ago: String? = null,
    var read: Boolean? = null
)

/** Where a notification or link takes the app: a screen ("lesson", "post", "comment", "clips", ...) and its ids. */
data class NotificationDirection(
    val screen: String,
    val id: Int? = null,
    val data: String? = null,
    val comment_id: Int? = null
)

/** A subscription of the user and the products it includes. */
@Parcelize
data class Subscription(
    var id: Int? = null,
    var name: String? = null,
    var status: String? = null,
    var subscribed_at: String? = null,
    var canceled_at: String? = null,
    var validate: String? = null,
    var products: ArrayList<String>? = null
) : Parcelable

/** The content a purchase was started for, kept under "purchase_content" until it is reported. */
data class PurchaseContent(val id: String, val content_type: String, val price: Double)

/** A quiz answer. */
@Parcelize
data class Answer(var id: Int? = null, var title: String? = null, var correct: Boolean? = null) : Parcelable

/** A quiz question and its answers. */
@Parcelize
data class Question(
    var id: Int? = null,
    var title: String? = null,
    var answers: ArrayList<Answer>? = null
) : Parcelable

/** A page of the quiz pager: "INTRO" and "RESULT" show the lesson, "QUESTION" a question. */
data class QuizPage(val pageType: String, val question: Question? = null, val lesson: Lesson? = null)

/** A support button from the configs: a title and the action it runs. */
data class CustomButton(var title: String? = null, var action: Action? = null) {
    fun isValid(): Boolean = !title.isNullOrEmpty() && action != null
}

/** Asks the paired TV to play a video. */
data class RequestPlayOnTV(
    val tv_name: String,
    val video_id: String,
    val lesson_id: String?,
    val product_id: String,
    val video_host: String
)

/** The TV's answer to a play request: con is true when it is connected. */
data class TVConnectionResponse(var con: Boolean? = null)

/** Whether the app is switched off for everyone, with the message to show. */
data class AppDisabledInfo(val isDisabled: Boolean, val disabledMsg: String?)

/** A network event for the UI: its status, message and content, handed out once. */
class NetworkEventData(val status: Int, val message: String?, private val content: Any?) {
    private var handled = false

    val contentIfNotHandled: Any?
        get() = if (handled) null else content.also { handled = true }
}
