// Stand-in for the executor type the app names in an obfuscated package: a plain Executor.
package W4

typealias h_2 = java.util.concurrent.Executor
