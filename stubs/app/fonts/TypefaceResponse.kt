package app.fonts

import android.graphics.Typeface

/** Stand-in for the outcome of a downloadable font request: a typeface, or a failure code (0 is success). */
class TypefaceResponse private constructor(@JvmField val typeface: Typeface?, @JvmField val result: Int) {
    constructor(result: Int) : this(null, result)
    constructor(typeface: Typeface) : this(typeface, 0)
}
