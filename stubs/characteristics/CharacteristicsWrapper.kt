package characteristics

import android.hardware.camera2.CameraCharacteristics

/** Stand-in for a camera's characteristics; hands on to CameraCharacteristics. */
class CharacteristicsWrapper(val characteristics: CameraCharacteristics) {
    fun <T> get(key: CameraCharacteristics.Key<T>): T? = characteristics.get(key)
}
