@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
// Stand-in: builds the SDK's IMDS client from a filled builder (its constructor is private there).
package aws.sdk.kotlin.runtime.config.imds

fun b_2(settings: ImdsClient.Builder): ImdsClient = ImdsClient {
    maxRetries = settings.maxRetries
    endpointConfiguration = settings.endpointConfiguration
    tokenTtl = settings.tokenTtl
    logMode = settings.logMode
    engine = settings.engine
    this.clock = settings.clock
    platformProvider = settings.platformProvider
}
