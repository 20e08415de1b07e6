package app.ui.readmore

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import app.util.ViewUtils

/** The dimension resource of this id. */
@Composable
internal fun Int.getDimensionResource(): Dp = dimensionResource(this)

/** The colour resource of this id. */
@Composable
internal fun Int.colorResource(): Color = colorResource(this)

/** The string resource of this id. */
@Composable
internal fun Int.getStringResource(): String = stringResource(this)

/** A line of the form name=value. */
internal val String.isNameValuePair: Boolean get() = contains('=')

/** The text before the first [delim], or all of it. */
internal fun String.firstSplitPart(delim: String): String = ViewUtils.firstSplitPart(this, delim)
