// Stand-ins for obfuscated smithy-kotlin delay providers built from the app's settings: a_2 the
// cubic rate calculator, c_2 a token bucket over its config.
package aws.smithy.kotlin.runtime.retries.delay

class a_2(val config: Any)

class c_2(val config: Any)
