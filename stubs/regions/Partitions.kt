// Stand-ins: AWS partitions (which regions they hold, their DNS suffixes and what they support)
// and the lookup of a region's partition.
package regions

class PartitionConfig(
    val name: String,
    val regionRegex: Regex,
    val regions: Set<String>,
    val dnsSuffix: String,
    val dualStackSuffix: String,
    val supportsFips: Boolean?,
    val supportsDualStack: Boolean?
) {
    val dualStackDnsSuffix: String get() = dualStackSuffix
}

object PartitionLookup {
    /** The partition that lists [region], else the first whose pattern matches it. */
    fun find(region: String?, partitions: List<PartitionConfig>): PartitionConfig? {
        if (region == null) return null
        return partitions.firstOrNull { region in it.regions } ?: partitions.firstOrNull { it.regionRegex.matches(region) }
    }

    val partitions = listOf(
        PartitionConfig("aws", Regex("^(us|eu|ap|sa|ca|me|af|il|mx)\\-\\w+\\-\\d+$"), setOf("aws-global"), "amazonaws.com", "api.aws", true, true),
        PartitionConfig("aws-cn", Regex("^cn\\-\\w+\\-\\d+$"), setOf("aws-cn-global"), "amazonaws.com.cn", "api.amazonwebservices.com.cn", true, true),
        PartitionConfig("aws-us-gov", Regex("^us\\-gov\\-\\w+\\-\\d+$"), setOf("aws-us-gov-global"), "amazonaws.com", "api.aws", true, true)
    )
}

/** The partitions a service's endpoint rules know. */
object PartitionTable {
    val all get() = PartitionLookup.partitions
}
