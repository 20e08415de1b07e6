// Stand-in: a flag telling whether something is ready.
package status

class ReadyFlag(var ready: Boolean)
