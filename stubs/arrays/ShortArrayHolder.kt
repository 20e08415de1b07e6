// Stand-in for a shrunk library's wrapper of the 16-bit values CaseSupplier 18 decodes.
package arrays

class ShortArrayHolder(val values: ShortArray)
