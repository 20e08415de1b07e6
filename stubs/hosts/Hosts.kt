// Stand-ins: a host name, which is an address (IPv4 or IPv6) or a domain.
package hosts

sealed interface HostName

class AddressHost(val address: Any) : HostName

class DomainHost(val name: String) : HostName

class Ipv6Address(private val text: String) {
    override fun toString(): String = text
}
