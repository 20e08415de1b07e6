// Stand-in: the container's default logger; prints the messages at or above its level, as Koin's PrintLogger.
package logging

import org.koin.core.logger.Level
import org.koin.core.logger.Logger

class LevelLogger(level: Level, val kind: Int) : Logger(level) {
    override fun display(level: Level, msg: String) {
        println("[$level] [Koin] $msg")
    }
}
