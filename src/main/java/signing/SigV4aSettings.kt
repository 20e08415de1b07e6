/*
 * Declares typed attribute keys under the "aws.auth#" prefix, so that an auth option's settings
 * can be read back with their value types. Also declares the on/off setting that the defaults key
 * holds.
 */
package signing

import aws.smithy.kotlin.runtime.collections.AttributeKey

enum class DefaultsSetting { ENABLED, DISABLED }

/** Keys of the signing settings an auth option carries. */
object SigV4aSettings {
    val irsa: AttributeKey<String> = AttributeKey("aws.auth#irsa")
    val defaults: AttributeKey<DefaultsSetting> = AttributeKey("aws.auth#defaults")
    val region: AttributeKey<String> = AttributeKey("aws.auth#region")
    val accountIdBasedEndpointsDisabled: AttributeKey<Boolean> = AttributeKey("aws.auth#accountIdBasedEndpointsDisabled")
    val requireAccountId: AttributeKey<Boolean> = AttributeKey("aws.auth#requireAccountId")
}
