package app.environment

/**
 * A setting that can be read from a JVM system property or an OS environment variable.
 *
 * ### Field reference
 * | Field            | Description                                          |
 * |------------------|------------------------------------------------------|
 * | [parse]          | Converts the raw string value into the setting value. |
 * | [sysProp]        | JVM system property key.                             |
 * | [envVar]         | OS environment variable name.                        |
 * | [defaultValue]   | Fallback value.                                      |
 */
internal data class EnvironmentSetting(

    /** Converts the raw string value into the setting value */
    val parse: (String) -> Any?,

    /** JVM system property key */
    val sysProp: String,

    /** OS environment variable name */
    val envVar: String,

    /** Fallback value */
    val defaultValue: Any?,
)
