package aws.config

import aws.smithy.kotlin.runtime.util.PlatformProvider as PlatformConfig
import aws.sdk.kotlin.runtime.config.AwsSdkSetting

class ConfigValueSource(val provider: PlatformConfig, val kind: Int) : ValueSource {
    /**
     * The result is null when the chosen source has no value.
     */
    override suspend fun resolve(): String? = when (kind) {
        // Kind 0 asks the provider for the setting.
        0 -> {
            provider.getenv(AwsSdkSetting.AwsRegion.envVar)
        }
        // Any other kind reads the JVM system property.
        else -> {
            System.getProperty(AwsSdkSetting.AwsRegion.sysProp)
        }
    }
}
