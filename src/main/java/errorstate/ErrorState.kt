package errorstate

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.garreno.app.R

/**
 * A failed load with a retry button. Each resource id left 0 takes the default: the generic error title, no message,
 * the error image and "try again".
 */
@Composable
fun ErrorState(modifier: Modifier, titleRes: Int, messageRes: Int, imageRes: Int, buttonRes: Int, onRetry: () -> Unit) {
    Column(modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Image(painterResource(if (imageRes != 0) imageRes else R.drawable.ic_recovery_error), contentDescription = null)
        Text(stringResource(if (titleRes != 0) titleRes else R.string.clips_error_title), textAlign = TextAlign.Center)
        if (messageRes != 0) Text(stringResource(messageRes), textAlign = TextAlign.Center)
        Button(onClick = onRetry) { Text(stringResource(if (buttonRes != 0) buttonRes else R.string.lbl_retry)) }
    }
}
