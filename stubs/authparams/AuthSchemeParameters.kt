// Stand-in: the parameters an auth scheme is chosen by: the operation and its resolved endpoint.
package authparams

import support.ValueHolder

class AuthSchemeParameters(val builder: ValueHolder) {
    val operationName: String? get() = builder.operationName
    val endpoint: Any? get() = builder.endpoint
}
