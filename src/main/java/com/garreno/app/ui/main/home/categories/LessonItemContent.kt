/*
 * Draws one lesson row of a lazy list. d receives the item scope, the row index, the composer and
 * change flags, and draws a LessonCard for $items at that index with the $section callback. The
 * row is skipped only when neither the scope nor the index changed and the composer reports
 * skipping.
 */
package com.garreno.app.ui.main.home.categories

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composer as d_2
import com.garreno.persistence.model.Lesson
import dc.p_2
import app.ui.helpers.CommonUiHelpers
import kotlin.jvm.internal.Lambda
import androidx.compose.foundation.lazy.LazyItemScope
class LessonItemContent(
    private val `$items`: ArrayList<Lesson>,
    private val `$section`: (Any?) -> Any?,
) : Lambda<Any?>(4), p_2 {
    override fun d(p0: Any?, p1: Any?, p2: Any?, p3: Any?): Any? {
        val `$this$items` = p0 as LazyItemScope
        val it = (p1 as Number).toInt()
        val `$composer` = p2 as Composer
        val `$changed` = (p3 as Number).toInt()
        var `$dirty` = `$changed`
        // Bits 6 hold the scope's known state; when it is unknown, 4 is recorded if it changed and
        // 2 if not. Bits 48 do the same for the index with 32 and 16.
        if (`$changed` and 6 == 0) {
            `$dirty` = `$dirty` or if ((`$composer` as d_2).changed(`$this$items`)) 4 else 2
        }
        if (`$changed` and 48 == 0) {
            `$dirty` = `$dirty` or if ((`$composer` as d_2).changed(it)) 32 else 16
        }
        // Mask 147 keeps the values 1, 2, 16 and 128; a changed index sets 32 instead of 16, so
        // the result cannot equal 146 and the card is drawn again.
        if (`$dirty` and 147 != 146 || !(`$composer` as d_2).skipping) {
            val lesson = `$items`.get(it)
            (`$composer` as d_2).startReplaceGroup(1789636367)
            CommonUiHelpers.LessonCard(lesson, `$section`, `$composer` as d_2, 0)
            (`$composer` as d_2).endReplaceGroup()
        } else {
            (`$composer` as d_2).skipToGroupEnd()
        }
        return Unit
    }
}
