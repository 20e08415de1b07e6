package lambdas

import android.view.animation.AlphaAnimation
import android.view.animation.Animation

/** Small lambdas of the app picked by index: 6 and 7 build the blink of a highlight card's primary button. */
class IndexedLambda(private val target: Any, private val index: Int) : () -> Any {
    override fun invoke(): Any = when (index) {
        6, 7 -> AlphaAnimation(1f, 0.2f).apply {
            duration = 600L
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
        }
        else -> throw IllegalArgumentException("No lambda $index for $target")
    }
}
