package app.formencoding

import serial.FieldDescriptor
import serial.SerialAnnotation

/** Names list members "member", the default of form-url lists. */
object FormUrlNaming : SerialAnnotation

/** Name under which the field is written, from its [FormUrlSerialName]. */
val FieldDescriptor.serialName: String
    get() = annotations.filterIsInstance<FormUrlSerialName>().first().name
