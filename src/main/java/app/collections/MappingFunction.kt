package app.collections

import app.maps.MapEntry
import app.util.CollectionUtils

/**
 * Mapping functions used by the views of a mapped map.
 *
 * @property sourceView map view that holds the key and value mappings
 * @property mode 0 wraps a list in a mapped view, 1 maps each element of a list,
 * any other value maps a map entry
 */
class MappingFunction(
    val sourceView: MapViewConverters,
    val mode: Int
) : (@ParameterName(name = "source") Any?) -> Any? {

    override fun  invoke(source: Any?): Any?  {
        if(mode == 0)
            // Mode decides the required type of source; a source of the wrong type fails the cast
            // with ClassCastException.
            return CollectionUtils.mappedList(source as List<*>, sourceView.valueToDest, sourceView.valueToSrc)
        if(mode == 1) {
            return (source as List<*>).map { sourceView.valueToSrc(it) }
        }
        // Any mode other than 0 or 1 expects a map entry, and its key and value are mapped
        // separately.
        val entry = source as Map.Entry<*, *>
        return MapEntry(sourceView.keyToDest(entry.key), sourceView.valueToDest(entry.value))
    }
}
