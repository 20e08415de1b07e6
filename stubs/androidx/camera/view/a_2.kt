// Stand-in for CameraX's preview stream state observer (package-private in camera-view): e is its
// pending flow future, cleared when the flow ends.
package androidx.camera.view

import com.google.common.util.concurrent.ListenableFuture

class a_2 {
    @JvmField
    var e: ListenableFuture<Void?>? = null
}
