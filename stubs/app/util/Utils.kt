// Stand-ins: a null check (Glide's Preconditions) and a stream that keeps the exception it hit
// (Glide's ExceptionPassthroughInputStream).
package app.util

typealias Checker = com.bumptech.glide.util.Preconditions

typealias ExceptionCatchingStream = com.bumptech.glide.util.ExceptionPassthroughInputStream
