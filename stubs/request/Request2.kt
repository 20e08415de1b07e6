package request

/** Stand-in for the call context a transport executes a request in; it carries named attributes. */
class Request2(val attributes: Map<String, Any?> = emptyMap())
