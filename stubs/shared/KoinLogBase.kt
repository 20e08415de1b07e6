// Stand-in: the container's logger; Koin's Logger.
package shared

typealias KoinLogBase = org.koin.core.logger.Logger
