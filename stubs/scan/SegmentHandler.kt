// Stand-in: a handler of one scanned segment of text.
package scan

typealias SegmentHandler = (String) -> Unit
