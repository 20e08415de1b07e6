// Stand-ins for obfuscated smithy-kotlin operation parts: r_2 an operation request (a: its
// execution context, b: its HTTP request), u_2 an operation (a.c: its request interceptor phase),
// n_2 a request modifier, a_2 an auth option resolver.
package F6

import aws.smithy.kotlin.runtime.operation.ExecutionContext

class r_2(@JvmField val a: ExecutionContext, @JvmField val b: Any)

class u_2(@JvmField val a: Execution) {
    class Execution(@JvmField val c: Any)
}

interface n_2 {
    suspend fun r(request: Any?): Any?
}

interface a_2 {
    suspend fun z(request: r_2): Any?
}
