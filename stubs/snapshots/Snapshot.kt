// Stand-in: a snapshot handle.
package snapshots

interface Snapshot
