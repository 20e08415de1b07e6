package mode

/** A mode setting: OFF, empty, or any other value. */
sealed class Mode

object OffMode : Mode()

object EmptyMode : Mode()

data class CustomMode(val value: String) : Mode()
