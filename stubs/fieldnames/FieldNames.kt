// Stand-in: the JSON name of a field, read from its smithy-kotlin JsonSerialName trait.
package fieldnames

import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

object FieldNames {
    fun serialName(field: SdkFieldDescriptor): String = field.traits.firstNotNullOf { it as? JsonSerialName }.name
}
