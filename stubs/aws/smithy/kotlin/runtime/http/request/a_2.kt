// Stand-in for an obfuscated smithy-kotlin helper that gives the form of a request builder that
// signing reads; here the builder itself.
package aws.smithy.kotlin.runtime.http.request

object a_2 {
    @JvmStatic
    fun d(builder: Any): Any = builder
}
