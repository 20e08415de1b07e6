package attributes

import aws.smithy.kotlin.runtime.collections.Attributes
import aws.smithy.kotlin.runtime.collections.MutableAttributes
import aws.smithy.kotlin.runtime.collections.emptyAttributes

/** Signing settings of an auth option, set one key at a time. */
typealias AuthSchemeOptionsBuilder = MutableAttributes

/** The settings of an auth option that sets none. */
object NoAuthScheme : Attributes by emptyAttributes()
