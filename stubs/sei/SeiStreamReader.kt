// Stand-in: a reader of SEI messages that writes captions to its outputs.
package sei

class SeiStreamReader(val outputs: Array<*>)
