// Stand-in: gives loggers by name.
package logs

import logging.Logger

interface LoggerProvider {
    fun getLogger(name: String): Logger
}
