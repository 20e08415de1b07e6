/*
 * Serial annotation that carries one fixed key string and one value string.
 */
package app.formencoding

import serial.SerialAnnotation

data class QueryLiteral(val key: String, val value: String) : SerialAnnotation
