// Stand-ins: a hook on a service operation, and the execution context keys it reads (smithy-kotlin's).
package operations

import aws.smithy.kotlin.runtime.client.SdkClientOption

interface OperationHook

object OperationKeys {
    val operationName = SdkClientOption.OperationName
}
