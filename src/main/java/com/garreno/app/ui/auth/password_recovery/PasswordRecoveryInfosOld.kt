package com.garreno.app.ui.auth.password_recovery

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The explanation the recovery screen received in its arguments, shown above the form. */
@Composable
fun PasswordRecoveryInfosOld(args: String?, onDismiss: () -> Unit) {
    if (!args.isNullOrEmpty()) {
        Text(text = args, modifier = Modifier.padding(16.dp))
    }
}
