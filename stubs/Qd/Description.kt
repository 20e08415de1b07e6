// Stand-ins for an obfuscated description (b_2) and something that describes itself to one (d_2).
package Qd

interface b_2

internal interface d_2 {
    fun describeTo(description: app.util3.MultiTypeHolder)
}
