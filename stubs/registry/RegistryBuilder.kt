// Stand-in: a registry builder's entries.
package registry

class RegistryBuilder {
    val entries = HashMap<Any?, Any?>()
}
