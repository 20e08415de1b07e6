package emptystate

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

/** An image, a title and a message, centred: what a screen shows when it has nothing to list. */
@Composable
fun EmptyState(modifier: Modifier, titleRes: Int, messageRes: Int, imageRes: Int) {
    Column(modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Image(painterResource(imageRes), contentDescription = null)
        Text(stringResource(titleRes), textAlign = TextAlign.Center)
        Text(stringResource(messageRes), textAlign = TextAlign.Center)
    }
}
