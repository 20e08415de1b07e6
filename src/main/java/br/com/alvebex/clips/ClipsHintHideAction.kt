/*
 * Hides a visible hint after a 500 ms delay and leaves an already hidden hint untouched.
 */
package br.com.alvebex.clips

import kotlinx.coroutines.delay
import state.MutableValue

private class ClipsHintHideAction(
    private val isHintVisible: MutableValue<Boolean>
) {
    suspend operator fun invoke() {
        if (isHintVisible.value) {
            delay(500)
            isHintVisible.value = false
        }
    }
}
