/*
 * Bottom navigation bar whose background is one color resource with its alpha scaled to 94
 * percent.
 */
package com.garreno.app.utils.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import com.google.android.material.bottomnavigation.BottomNavigationView

class CustomBottomNavigation(
    context: Context,
    attrs: AttributeSet?
) : BottomNavigationView(context, attrs) {
    
    init {
        val baseColor = ContextCompat.getColor(getContext(), 2131099698)
        // An opaque alpha of 255 becomes 0.94 × 255 = 239.7, truncated to 239; red, green and blue
        // are unchanged.
        val transparentColor = Color.argb(
            (0.94f * Color.alpha(baseColor)).toInt(),
            Color.red(baseColor),
            Color.green(baseColor),
            Color.blue(baseColor)
        )
        setBackgroundColor(transparentColor)
    }
}
