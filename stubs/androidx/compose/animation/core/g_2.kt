package androidx.compose.animation.core

/** Stand-in for an obfuscated Compose animation options type no artifact holds under this name; only passed along. */
interface g_2
