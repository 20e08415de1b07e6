// Stand-in: the partition of a region.
package shared

import regions.PartitionConfig
import regions.PartitionLookup

object PartitionResolver {
    fun resolve(region: String, partitions: List<PartitionConfig>): PartitionConfig? = PartitionLookup.find(region, partitions)
}
