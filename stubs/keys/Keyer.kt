// Stand-in: a memory cache keyer; [kind] says how it keys its data (0 resource URI, 1 file URI, else the URI text).
package keys

class Keyer(val kind: Int)
