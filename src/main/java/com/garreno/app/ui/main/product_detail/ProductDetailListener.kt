package com.garreno.app.ui.main.product_detail

import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Module

/** What the product screen's module and lesson rows ask of it. */
interface ProductDetailListener {
    /** The module's lessons open below it (the others close); [scrollTo] brings it to the top. */
    fun onModuleClicked(module: Module, scrollTo: Boolean)

    fun onLessonClicked(lesson: Lesson)
}
