package app.home

import com.garreno.persistence.model.Highlight

/** Told when a highlight card's button is tapped, with that card's highlight. */
fun interface ButtonClickListener {
    fun onButtonClick(highlightData: Highlight)
}
