package app.state

/** Stand-in for a holder of the latest state value. */
class StateHolder(@JvmField var value: Any?)
