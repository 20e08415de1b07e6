package app.session

/** Stand-in for something that handles session requests. */
fun interface SessionTaskRunner {
    fun handle(request: SessionRequest)
}
