// Stand-in for an obfuscated cancellable job: f cancels it.
package J6

abstract class r_2 {
    abstract fun f()
}
