// Stand-in for a shrunk type whose f() DispatchFunction's default branch runs; nothing else names it.
package z6

fun interface e_2 {
    fun f()
}
