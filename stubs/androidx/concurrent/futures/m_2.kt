package androidx.concurrent.futures

/** Stand-in name for an obfuscated androidx future no artifact holds under this name: a Guava ListenableFuture. */
typealias m_2 = com.google.common.util.concurrent.ListenableFuture<*>
