/*
 * Lists the three system navigation modes: three-button, two-button and gesture.
 */
package com.garreno.core.utils

enum class SystemNavigation {
    THREE_BUTTON,
    TWO_BUTTON,
    GESTURE;

    companion object
}
