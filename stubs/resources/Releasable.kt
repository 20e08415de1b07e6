// Stand-in: something that can be released.
package resources

interface Releasable
