package auth

/** An auth scheme id with its signing settings. */
typealias SigningOption = aws.smithy.kotlin.runtime.auth.AuthOption

/** The attributes a counted transfer is tagged with. */
typealias AuthSchemeOptionsBuilder = aws.smithy.kotlin.runtime.collections.Attributes
