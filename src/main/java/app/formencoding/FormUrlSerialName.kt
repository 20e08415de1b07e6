/*
 * Serial annotation that holds a single name string.
 */
package app.formencoding

import serial.SerialAnnotation

data class FormUrlSerialName(val name: String) : SerialAnnotation
