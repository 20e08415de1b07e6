// Stand-in: the partitions the STS service resolves in.
package stspartitions

import regions.PartitionLookup

object StsPartitions {
    val partitions = PartitionLookup.partitions
}
