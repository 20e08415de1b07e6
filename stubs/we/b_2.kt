package we

import app.logging.FunctionStringSupplier

/** Stand-in for an obfuscated logging event builder: key-value pairs (a), cause (c), message (e), then log (f). */
interface b_2 {
    fun a(value: Any?, tag: String?): b_2

    fun c(throwable: Throwable?): b_2

    fun e(message: FunctionStringSupplier): b_2

    fun f()
}
