// Stand-ins: pointer input data of one event, a pointer's remembered state, and the change built
// from both (Compose's PointerInputEventData and PointerInputChange, with packed offsets).
package pointer

class PointerEventData(
    val id: Long,
    val uptime: Long,
    val positionOnScreen: Long,
    val position: Long,
    val down: Boolean,
    val pressure: Float,
    val type: Int,
    val historical: List<*>,
    val scrollDelta: Long,
    val originalPosition: Long,
)

class PointerSnapshot(val uptime: Long, val positionOnScreen: Long, val down: Boolean)

class PointerChange(
    val id: Long,
    val uptime: Long,
    val position: Long,
    val pressed: Boolean,
    val pressure: Float,
    val previousUptime: Long,
    val previousPosition: Long,
    val previousPressed: Boolean,
    val type: Int,
    val historical: List<*>,
    val scrollDelta: Long,
    val originalPosition: Long,
)
