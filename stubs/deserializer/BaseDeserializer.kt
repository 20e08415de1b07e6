// Stand-in: a deserializer of primitive values; smithy-kotlin's PrimitiveDeserializer.
package deserializer

typealias BaseDeserializer = aws.smithy.kotlin.runtime.serde.PrimitiveDeserializer
