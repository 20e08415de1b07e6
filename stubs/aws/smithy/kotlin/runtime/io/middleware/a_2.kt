// Stand-in for an obfuscated smithy-kotlin middleware that modifies each request with [modifier].
package aws.smithy.kotlin.runtime.io.middleware

class a_2(val modifier: F6.n_2)
