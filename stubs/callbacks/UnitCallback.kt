// Stand-in: a callback handed one piece of text.
package callbacks

typealias UnitCallback = (String) -> Unit
