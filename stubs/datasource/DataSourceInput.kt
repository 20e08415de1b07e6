// Stand-in: the stream a loaded manifest is parsed from.
package datasource

typealias DataSourceInput = java.io.InputStream
