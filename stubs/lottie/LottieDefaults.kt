// Stand-ins: Lottie's default async-updates setting, and the private parts of LottieDrawable and of
// media3's DefaultTimeBar that their own animator listeners touch (read and written by reflection):
// Y the composition layer, b the progress animator, E0 the async-updates setting; F0 the
// scrubber scale, a the seek bounds.
package lottie

import android.graphics.Rect
import androidx.media3.ui.DefaultTimeBar
import com.airbnb.lottie.AsyncUpdates
import com.airbnb.lottie.L
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.model.layer.CompositionLayer
import com.airbnb.lottie.utils.LottieValueAnimator

object LottieDefaults {
    val asyncUpdates: AsyncUpdates get() = L.getDefaultAsyncUpdates()
}

private fun field(owner: Class<*>, name: String) = owner.getDeclaredField(name).apply { isAccessible = true }

val LottieDrawable.E0: AsyncUpdates? get() = field(LottieDrawable::class.java, "asyncUpdates").get(this) as AsyncUpdates?
val LottieDrawable.Y: CompositionLayer? get() = field(LottieDrawable::class.java, "compositionLayer").get(this) as CompositionLayer?
val LottieDrawable.b: LottieValueAnimator get() = field(LottieDrawable::class.java, "animator").get(this) as LottieValueAnimator

fun LottieValueAnimator.a(): Float = animatedValueAbsolute
fun CompositionLayer.q(progress: Float) = setProgress(progress)

var DefaultTimeBar.F0: Float
    get() = field(DefaultTimeBar::class.java, "scrubberScale").getFloat(this)
    set(value) = field(DefaultTimeBar::class.java, "scrubberScale").setFloat(this, value)
val DefaultTimeBar.a: Rect get() = field(DefaultTimeBar::class.java, "seekBounds").get(this) as Rect
