// Stand-in: a manifest that can be copied keeping only the given streams (media3's FilterableManifest role).
package manifest

interface FilterableManifest {
    fun copy(streamKeys: List<Any?>): Any
}
