// Stand-in: a listener of a future's result; Guava's FutureCallback.
package futures

typealias FutureListener<V> = com.google.common.util.concurrent.FutureCallback<V>
