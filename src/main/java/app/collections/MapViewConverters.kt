package app.collections

/** The conversions of a map of lists seen as another map: keys one way, list values both ways. */
class MapViewConverters(
    val keyToDest: (Any?) -> Any?,
    val valueToDest: (Any?) -> Any?,
    val valueToSrc: (Any?) -> Any?,
)
