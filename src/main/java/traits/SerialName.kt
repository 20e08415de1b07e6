package traits

/** The JSON name of a field. */
typealias SerialName = aws.smithy.kotlin.runtime.serde.json.JsonSerialName
