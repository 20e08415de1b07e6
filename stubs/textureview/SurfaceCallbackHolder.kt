// Stand-in: holds the texture view implementation whose pending surface request it clears.
package textureview

class SurfaceCallbackHolder(val owner: Owner) {
    class Owner {
        var pendingRequest: Any? = null
    }
}
