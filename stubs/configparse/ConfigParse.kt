// Stand-ins for parsing AWS config files (aws-sdk-kotlin keeps its own parser internal): numbered
// lines, the token each line becomes (a line token is app.ui.readmore.ParsedTag, as a
// continuation line is), section types, property values (plain text or nested sub-properties) and
// a parsed section.
package configparse

import app.ui.readmore.Continuation2
import app.ui.readmore.ParsedTag

typealias ConfigToken = ParsedTag

enum class ConfigSectionType { PROFILE, SSO_SESSION, SERVICES, UNKNOWN }

class ConfigLine(val number: Int, val text: String)

data class SectionToken(val name: String, val sectionType: ConfigSectionType, val hasPrefix: Boolean, val isValid: Boolean) : ParsedTag

data class PropertyToken(val key: String, val value: String) : ParsedTag

data class SubPropertyToken(val key: String, val value: String) : ParsedTag

sealed interface ConfigEntry

data class TextEntry(val value: String) : ConfigEntry

data class NestedEntry(val values: Map<String, String>) : ConfigEntry

data class ParsedSection(val name: String, val properties: Map<String, ConfigEntry>, val sectionType: ConfigSectionType)

/** The two kinds of config file: the config file names its sections with prefixes, the credentials file does not. */
enum class FileType {
    CONFIGURATION,
    CREDENTIAL;

    /**
     * The token of one non-blank, non-comment line: a "[section]" header, an indented line under a
     * property (a "key = value" sub-property, or a continuation of the value), or a "key = value" property.
     */
    fun tokenOf(line: ConfigLine, section: SectionToken?, property: PropertyToken?): ConfigToken {
        val text = line.text
        val trimmed = text.trim()
        if (trimmed.startsWith("[")) return sectionOf(trimmed.removePrefix("[").substringBefore("]").trim())
        if (text.first().isWhitespace() && property != null) {
            val equals = trimmed.indexOf('=')
            return if (property.value.isEmpty() && equals != -1) {
                SubPropertyToken(trimmed.substring(0, equals).trim(), trimmed.substring(equals + 1).trim())
            } else {
                Continuation2(trimmed)
            }
        }
        val equals = trimmed.indexOf('=')
        return if (equals == -1) PropertyToken(trimmed, "") else PropertyToken(trimmed.substring(0, equals).trim(), stripComment(trimmed.substring(equals + 1).trim()))
    }

    private fun sectionOf(header: String): SectionToken {
        if (this == CREDENTIAL) return SectionToken(header, ConfigSectionType.PROFILE, false, header.isNotEmpty())
        val parts = header.split(Regex("\\s+"), limit = 2)
        val name = parts.getOrNull(1)?.trim() ?: ""
        return when {
            parts.size == 2 && parts[0] == "profile" -> SectionToken(name, ConfigSectionType.PROFILE, true, name.isNotEmpty())
            parts.size == 2 && parts[0] == "sso-session" -> SectionToken(name, ConfigSectionType.SSO_SESSION, true, name.isNotEmpty())
            parts.size == 2 && parts[0] == "services" -> SectionToken(name, ConfigSectionType.SERVICES, true, name.isNotEmpty())
            // Only "default" may go without a prefix in the config file.
            else -> SectionToken(header, ConfigSectionType.PROFILE, false, header == "default")
        }
    }

    private fun stripComment(value: String): String {
        val comment = Regex("\\s[#;]").find(value) ?: return value
        return value.substring(0, comment.range.first).trim()
    }
}
