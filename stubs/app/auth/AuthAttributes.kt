// Stand-in: the attributes of an auth option that needs none; smithy-kotlin's empty Attributes.
package app.auth

import aws.smithy.kotlin.runtime.collections.Attributes
import aws.smithy.kotlin.runtime.collections.emptyAttributes

object AuthAttributes {
    val instance: Attributes = emptyAttributes()
}
