/*
 * Marks an item as shaking for 400 ms at a random whole-number angle from -10 to 10, then clears
 * the flag and keeps that angle.
 */
package br.com.alvebex.clips

import effects.ShakeItem
import kotlinx.coroutines.delay
import state.MutableValue

private class ClipsShakeAction(
    private val item: ShakeItem,
    private val shakeState: MutableValue<Triple<ShakeItem, Boolean, Float>>,
) {
    suspend operator fun invoke() {
        val angle = (-10..10).random().toFloat()
        shakeState.value = Triple(item, true, angle)
        delay(400)
        shakeState.value = Triple(item, false, angle)
    }
}
