package callbacks

import app.camera.capture.ValueHolder

/** Entry callback; kind 7 adds every entry's values to the holder under the entry's name. */
class HolderCallback(val holder: Any?, val kind: Int) : (String, List<Any?>) -> Unit {
    override fun invoke(name: String, values: List<Any?>) {
        (holder as ValueHolder).addValues(name, values)
    }
}
