// Stand-in: an entry that knows its index in its list.
package app.list

open class IndexedEntry {
    var index = -1
}
