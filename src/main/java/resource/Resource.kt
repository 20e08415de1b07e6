package resource

/** A repository result under the name some screens import: the same thing as com.garreno.app.api.Resource. */
typealias Resource<T> = com.garreno.app.api.Resource<T>
