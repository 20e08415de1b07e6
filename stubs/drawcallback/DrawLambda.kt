// Stand-in: a drawing callback bound to its holder; [kind] says which.
package drawcallback

class DrawLambda(val holder: Any, val kind: Int)
