/*
 * Selects which sides applyInsets pads: top, bottom or both.
 */
package com.garreno.app.base

enum class InsetsType {
    INSETS_TOP,
    INSETS_BOTTOM,
    INSETS_ALL
}
