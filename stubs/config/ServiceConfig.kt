// Stand-in: a service client's settings; holds the credentials provider (smithy-kotlin's) it signs with.
package config

import android.content.Context
import aws.smithy.kotlin.runtime.identity.IdentityProvider

class ServiceConfig(val context: Context) {
    lateinit var credentialsProvider: IdentityProvider
}
