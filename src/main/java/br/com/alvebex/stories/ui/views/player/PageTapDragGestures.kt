/*
 * Sets up tap gestures on a pointer scope. A press sets the shared paused state to true until the
 * finger lifts, and then sets it back. Taps go to a callback built from the scope's width.
 */
package br.com.alvebex.stories.ui.views.player

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import callbacks.LongPressCallback
import gestures.PageTapCallback

internal suspend fun pageTapDragGestures(
    pointerEvent: PointerInputScope,
    pausedState: MutableState<Boolean>,
    onPageTap: (Any?, Any?) -> Unit
) {
    val middle = pointerEvent.size.width
    pointerEvent.detectTapGestures(
        onLongPress = LongPressCallback(1),
        onPress = {
            setPaused(pausedState, true)
            try {
                // Cancelling the gesture makes this throw, so the exception is caught to make sure
                // the paused flag is still cleared below.
                awaitRelease()
            } catch (exception: Exception) {
                // The press ends either way
            }
            setPaused(pausedState, false)
        },
        onTap = PageTapCallback(
            middle,
            onPageTap
        )
    )
}
