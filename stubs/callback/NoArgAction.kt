// Stand-in: the no-argument action type under the name some callers import; the same as actions.NoArgAction.
package callback

typealias NoArgAction = actions.NoArgAction
