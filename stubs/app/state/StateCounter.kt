// Stand-in: a counter of state changes.
package app.state

class StateCounter(var count: Int)
