package a6

/** Stand-in for an obfuscated checksum algorithm: one of the known ones, or an unknown one by name (j_2). */
sealed class m_2(val name: String)

object l : m_2("SHA256")

object k_2 : m_2("SHA1")

object h_2 : m_2("CRC32")

object i_2 : m_2("CRC32C")

class j_2(name: String) : m_2(name)
