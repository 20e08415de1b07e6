package resource

/** A repository result as the screens observe it: the same thing as Resource. */
typealias ResourceState<T> = com.garreno.app.api.Resource<T>
