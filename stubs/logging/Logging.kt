// Stand-ins: a logger (SLF4J's) and a logger factory.
package logging

typealias Logger = org.slf4j.Logger

interface LoggerFactory
