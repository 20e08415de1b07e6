/*
 * Enum with three play outcomes: no media, success or failure.
 */
package com.garreno.app.utils.cast

enum class CastPlayStatus {
    NO_MEDIA,
    SUCCESS,
    FAILED
}
