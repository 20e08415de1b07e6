// Stand-in for an obfuscated holder of the context (a) animations cache under.
package N4

import android.content.Context

class m_2(@JvmField val a: Context)
