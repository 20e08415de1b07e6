package metadata

/** Stand-in for a holder of metadata entries. */
interface MetadataHolder
