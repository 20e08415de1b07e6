package detail

/** What the lesson's detail rows report to the screen: opening its file or HTML content, its action button, its being seen. */
interface LessonItemListener {
    fun openFile()

    fun openHtmlLesson()

    fun onActionButtonClicked()

    fun onLessonViewed()
}
