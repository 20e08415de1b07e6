// Stand-in: execution context keys of a service client; smithy-kotlin's SdkClientOption.
package sdkattributes

import aws.smithy.kotlin.runtime.client.SdkClientOption as Options

object SdkClientOption {
    val operationName = Options.OperationName
}
