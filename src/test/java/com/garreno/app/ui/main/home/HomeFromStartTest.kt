package com.garreno.app.ui.main.home

import android.view.View
import com.garreno.app.AppTestRunner
import com.garreno.app.ui.shownTexts
import com.garreno.app.ui.startSignedIn
import com.garreno.app.ui.views
import com.garreno.app.ui.waitFor
import com.google.android.material.chip.Chip
import org.junit.Test
import org.junit.runner.RunWith

/** From the program's start: the home's "Meus cursos" tag narrows the rows to the products the user can open. */
@RunWith(AppTestRunner::class)
class HomeFromStartTest {

    @Test
    fun aTagFiltersTheRows() {
        val root = startSignedIn("ana@example.com", "secret1").window.decorView
        waitFor { shownTexts(root).takeIf { "Curso de Fotografia" in it && "Guia gratuito de iluminação" in it } }

        waitFor<View> { views(root).firstOrNull { it is Chip && it.text == "Meus cursos" } }.performClick()
        waitFor { shownTexts(root).takeIf { "Curso de Fotografia" !in it && "Guia gratuito de iluminação" in it } }
    }
}
