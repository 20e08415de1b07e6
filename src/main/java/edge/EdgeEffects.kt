package edge

import android.os.Build
import android.widget.EdgeEffect
import androidx.annotation.RequiresApi

object EdgeEffectApi21 {
    fun onPull(edgeEffect: EdgeEffect, deltaDistance: Float, displacement: Float) {
        edgeEffect.onPull(deltaDistance, displacement)
    }
}

@RequiresApi(Build.VERSION_CODES.S)
object EdgeEffectApi31 {
    fun getDistance(edgeEffect: EdgeEffect): Float = edgeEffect.distance

    fun onPullDistance(edgeEffect: EdgeEffect, deltaDistance: Float, displacement: Float): Float =
        edgeEffect.onPullDistance(deltaDistance, displacement)
}
