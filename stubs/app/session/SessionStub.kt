package app.session

/** Stand-in for the controller side of a session binder: the id of its controller. */
class SessionStub(val controllerId: Int)
