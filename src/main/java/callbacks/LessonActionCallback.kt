package callbacks

/** Runs after the lesson screen has opened a lesson's action; [kind] 11 (the action button) needs nothing more. */
class LessonActionCallback(private val kind: Int) : () -> Unit {
    override fun invoke() {}
}
