// Stand-ins: future callbacks and helpers; Guava's FutureCallback and Futures.
package futures

typealias FutureCallback<V> = com.google.common.util.concurrent.FutureCallback<V>

typealias Futures = com.google.common.util.concurrent.Futures
