// Stand-in for an obfuscated name: the scope of one lazy list item (Compose's LazyItemScope).
package q0

typealias a_2 = androidx.compose.foundation.lazy.LazyItemScope
