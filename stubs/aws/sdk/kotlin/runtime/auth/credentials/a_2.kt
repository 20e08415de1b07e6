// Stand-ins for the SDK's default-chain (a_2) and profile (h_2) credential providers, whose fields
// are private there: the platform and the HTTP engine each hands to the IMDS client it builds.
package aws.sdk.kotlin.runtime.auth.credentials

import aws.smithy.kotlin.runtime.http.engine.HttpClientEngine
import aws.smithy.kotlin.runtime.util.PlatformProvider

class a_2(@JvmField val a: PlatformProvider, @JvmField val c: HttpClientEngine?)

class h_2(@JvmField val c: PlatformProvider, @JvmField val d: HttpClientEngine?)
