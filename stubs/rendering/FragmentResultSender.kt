package rendering

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.FilterQuality
import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter
import functions.UnitCallback
import graphics.ColorFilterValue
import layout.QualitySpec
import request.RequestModel
import ui.ScaleSpec
import ui.UiElement

/** Stand-in for the image composables the restart lambdas of image/ call again; hands on to coil and Compose. */
object FragmentResultSender {
    private val qualities = listOf(FilterQuality.None, FilterQuality.Low, FilterQuality.Medium, FilterQuality.High)

    /**
     * Takes the composer and flags as plain arguments (eleven parameters need more flag words than its
     * callers pass), and runs coil's AsyncImage in that composer.
     */
    @JvmStatic
    fun drawAsyncImage(
        request: RequestModel, imageKey: String?, imageLoader: UiElement, onSuccess: UnitCallback?,
        onError: UnitCallback?, contentScale: ScaleSpec, filterQuality: QualitySpec, alpha: Float,
        colorFilter: ColorFilterValue?, modifierFlags: Int, isCrossfade: Boolean,
        composer: Composer, changedFlags: Int, defaultFlags: Int,
    ) {
        val content: @Composable () -> Unit = {
            AsyncImage(
                model = request.model, contentDescription = imageKey, imageLoader = request.imageLoader,
                modifier = imageLoader.modifier,
                transform = { state -> (onSuccess?.invoke(state) as? AsyncImagePainter.State) ?: state },
                onState = { state -> onError?.invoke(state) },
                alignment = contentScale.alignment, contentScale = filterQuality.contentScale, alpha = alpha,
                colorFilter = colorFilter?.colorFilter, filterQuality = qualities.first { it.value == modifierFlags },
                clipToBounds = isCrossfade,
            )
        }
        // Only changedFlags reaches the lambda and defaultFlags goes unused, so each argument is
        // taken as passed; a Compose-compiled function with default parameters would instead read
        // those bits to choose its defaults.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, changedFlags)
    }

    @JvmStatic
    @Composable
    fun drawSubcomposeImage(
        imageLoader: UiElement, request: coil3.compose.a_2, imageKey: String?, contentScale: ScaleSpec,
        filterQuality: QualitySpec, alpha: Float, colorFilter: ColorFilterValue?, isCrossfade: Boolean,
    ) {
        Image(
            painter = request.painter, contentDescription = imageKey,
            modifier = if (isCrossfade) imageLoader.modifier.clipToBounds() else imageLoader.modifier,
            alignment = contentScale.alignment, contentScale = filterQuality.contentScale, alpha = alpha,
            colorFilter = colorFilter?.colorFilter,
        )
    }
}
