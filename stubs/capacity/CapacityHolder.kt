// Stand-in: a capacity.
package capacity

class CapacityHolder(val capacity: Int)
