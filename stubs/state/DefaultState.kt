// Stand-in: an initial state.
package state

class DefaultState
