// Stand-in: a callback of a future's result; Guava's FutureCallback.
package futurecallback

typealias ResultCallback = com.google.common.util.concurrent.FutureCallback<Any?>
