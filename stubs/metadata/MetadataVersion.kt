// Stand-in: the metadata version classes are read with; kotlin-reflect's MetadataVersion.
package metadata

typealias MetadataVersion = kotlin.reflect.jvm.internal.impl.metadata.deserialization.MetadataVersion
