package serde

import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind

typealias FieldDescriptor = SdkFieldDescriptor

typealias Serializer = aws.smithy.kotlin.runtime.serde.Serializer

typealias StringKind = SerialKind.String

/** The descriptor a struct is begun with. */
fun StructDescriptor(objectDescriptor: SdkObjectDescriptor): SdkFieldDescriptor = objectDescriptor
