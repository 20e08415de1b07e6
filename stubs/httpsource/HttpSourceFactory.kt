// Stand-in: the HTTP data source factory; media3's DefaultHttpDataSource.Factory.
package httpsource

typealias HttpSourceFactory = androidx.media3.datasource.DefaultHttpDataSource.Factory
