package app.config.parse

import aws.smithy.kotlin.runtime.ClientException
import aws.smithy.kotlin.runtime.client.config.RetryMode
import callback.UnitCallback

/**
 * Resolves a [RetryMode] object from a given input [String] based on the value of [RetryMode.name].
 * @param strValue the string representation of [RetryMode] enum type value to resolve to [RetryMode].
 * @return the resolved value of [RetryMode] object.
 * @throws [ClientException] when the input [strValue] is not supported by resolver.
 */
public object RetryModeParser : UnitCallback<String, RetryMode?> {

    /**
     * Matching ignores case. An unknown or empty string throws, and the message lists every mode.
     * The result is never null.
     */
    override   fun invoke(strValue: String): RetryMode {
        val modes = RetryMode.values()

        return modes.firstOrNull { it.name.equals(strValue, ignoreCase = true) }
            ?: throw ClientException("Value $strValue is not supported, should be one of ${modes.joinToString(", ")}")
    }
}
