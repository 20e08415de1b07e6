// Stand-in: something that opens connections.
package connection

interface ConnectionProvider
