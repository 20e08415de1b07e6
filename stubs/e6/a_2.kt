package e6

/** Stand-in for an obfuscated auth option: smithy-kotlin's AuthOption (scheme id and attributes). */
typealias a_2 = aws.smithy.kotlin.runtime.auth.AuthOption
