package app.auth

/** An auth scheme id with its signing attributes. */
typealias AuthScheme = aws.smithy.kotlin.runtime.auth.AuthOption
