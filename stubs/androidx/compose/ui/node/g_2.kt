package androidx.compose.ui.node

/** Stand-in for an obfuscated Compose layout modifier node no artifact holds under this name; its coordinator is asked to remeasure. */
open class g_2 : S0.k_2()
