// Stand-in: a key or value of a form-encoded parameter map.
package encoding

class EncodableValue(val value: String)
