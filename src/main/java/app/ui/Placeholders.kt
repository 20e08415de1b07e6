package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A grey rounded bar standing for content that is still loading. */
fun placeholderBar(modifier: Modifier): Modifier =
    modifier.background(Color(0xFF6B6B6B), RoundedCornerShape(4.dp))
