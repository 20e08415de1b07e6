// Stand-in for the execution context key of the operation name.
package m6

import aws.smithy.kotlin.runtime.collections.AttributeKey

object o_2 {
    @JvmField
    val a = aws.smithy.kotlin.runtime.client.SdkClientOption.OperationName
}
