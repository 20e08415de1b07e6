package app.task

/** Stand-in for a task that is started later. */
fun interface TaskStarter {
    fun start()
}
