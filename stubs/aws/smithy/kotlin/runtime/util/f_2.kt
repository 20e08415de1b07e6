// Stand-in for an obfuscated smithy-kotlin environment provider: a reads an environment variable.
package aws.smithy.kotlin.runtime.util

class f_2 {
    fun a(name: String): String? = System.getenv(name)
}
