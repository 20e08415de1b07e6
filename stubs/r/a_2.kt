// Stand-in for an obfuscated function: androidx.arch's Function.
package r

typealias a_2 = androidx.arch.core.util.Function<Any?, Any?>
