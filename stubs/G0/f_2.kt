// Stand-in for an obfuscated name: Compose's Composer, as compiled composable lambdas receive it.
package G0

typealias f_2 = androidx.compose.runtime.Composer
