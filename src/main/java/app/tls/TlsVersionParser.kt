/*
 * Turns a string into the TlsVersion constant whose name matches it, ignoring case. When no
 * constant matches, it throws ClientException listing every known constant.
 */
package app.tls

import aws.smithy.kotlin.runtime.ClientException
import aws.smithy.kotlin.runtime.net.TlsVersion
import callback.UnitCallback

object TlsVersionParser : UnitCallback<String, TlsVersion> {
    override fun invoke(strValue: String): TlsVersion {
        val knownValues = TlsVersion.values()
        return knownValues.firstOrNull { it.name.equals(strValue, ignoreCase = true) }
            ?: throw ClientException(
                "Value $strValue is not supported, should be one of ${knownValues.joinToString(", ")}"
            )
    }
}
