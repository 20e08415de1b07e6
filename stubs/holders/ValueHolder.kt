// Stand-in: an event holding one value (the list of its pointers).
package holders

class ValueHolder(val value: Any?)
