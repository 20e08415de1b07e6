package com.garreno.app.ui.auth.register

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garreno.app.R

/** The hint above the photo picker: the photo comes from the camera or the gallery. */
@Composable
fun SignupGallery() {
    Text(text = stringResource(R.string.select_image_source), modifier = Modifier.padding(16.dp))
}
