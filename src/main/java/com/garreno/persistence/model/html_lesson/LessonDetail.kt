package com.garreno.persistence.model.html_lesson

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The stored description of a lesson, kept until the next app start. */
@Entity(tableName = "lesson_details")
data class LessonDetail(
    @PrimaryKey(autoGenerate = true) val id: Int?,
    val description: String?
)
