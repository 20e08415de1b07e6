package U

/** Stand-in for the obfuscated name under which the worker holds Koin's container. */
typealias DispatchHolder = org.koin.core.Koin
