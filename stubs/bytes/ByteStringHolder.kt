// Stand-in for a shrunk library's byte string: the raw bytes CaseSupplier 18 reads as 16-bit values.
package bytes

class ByteStringHolder(val bytes: ByteArray)
