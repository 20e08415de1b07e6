package aws.config

import app.platform.PlatformConfig
import aws.sdk.kotlin.runtime.config.b_2
import aws.smithy.kotlin.runtime.util.f_2

class ConfigValueSource(val provider: PlatformConfig, val kind: Int) : ValueSource {
    /**
     * The result is null when the chosen source has no value.
     */
    override suspend fun resolve(): String? = when (kind) {
        // Kind 0 asks the provider for the setting.
        0 -> {
            (provider as f_2).a(b_2.d.c)
        }
        // Any other kind reads the JVM system property.
        else -> {
            System.getProperty(b_2.d.b)
        }
    }
}
