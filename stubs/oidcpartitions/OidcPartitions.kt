// Stand-in: the partitions the OIDC service resolves in.
package oidcpartitions

import regions.PartitionLookup

object OidcPartitions {
    val partitions = PartitionLookup.partitions
}
