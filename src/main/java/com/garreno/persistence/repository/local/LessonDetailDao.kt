/*
 * Stores lesson descriptions in the lesson_details table and reads them back.
 */
package com.garreno.persistence.repository.local

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.garreno.persistence.model.html_lesson.LessonDetail

@Dao
interface LessonDetailDao {

    /** Stores the detail, replacing the lesson's earlier one. */
    @Upsert
    fun update(detail: LessonDetail)

    /**
     * Returns null when no detail is stored under this id.
     */
    @Query("SELECT * FROM lesson_details WHERE id = :id")
    fun getLessonDetail(id: Int): LessonDetail?
}
