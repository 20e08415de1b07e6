package auth

/** An auth scheme id with its signing settings. */
typealias SigningOption = aws.smithy.kotlin.runtime.auth.AuthOption
