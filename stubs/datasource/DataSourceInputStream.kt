// Stand-in: an input stream over a data source; media3's DataSourceInputStream.
package datasource

typealias DataSourceInputStream = androidx.media3.datasource.DataSourceInputStream
