/*
 * Clears every stored lesson description from the lesson_details table.
 */
package com.garreno.persistence.repository.local

import androidx.room.Dao
import androidx.room.Query

@Dao
interface LessonDao {

    @Query("DELETE FROM lesson_details")
    fun deleteLessonDetails()
}
