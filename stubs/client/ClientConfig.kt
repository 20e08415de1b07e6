// Stand-in: a service client's config, as far as picking its SigV4 scheme needs it.
package client

import auth.AuthScheme

interface ClientConfig {
    val sigV4AuthScheme: AuthScheme
}
