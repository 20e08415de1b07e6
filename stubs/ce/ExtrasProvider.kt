package ce

/** Stand-in for the obfuscated Koin component interface: [getExecutor] is the container to look things up in. */
interface ExtrasProvider {
    fun getExecutor(): org.koin.core.Koin
}
