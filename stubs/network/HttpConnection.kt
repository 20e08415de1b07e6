// Stand-in: an open HTTP connection.
package network

import java.net.HttpURLConnection

class HttpConnection(val connection: HttpURLConnection)
