// Stand-ins: a streaming manifest read from XML: its base URI, root element and the root's attributes.
package manifest

import org.xmlpull.v1.XmlPullParser

class Manifest(val baseUri: String, val rootTag: String, val attributes: Map<String, String>)

class ManifestXmlParser(private val baseUri: String) {
    fun parse(parser: XmlPullParser): Any? {
        while (parser.next() != XmlPullParser.START_TAG) {
            if (parser.eventType == XmlPullParser.END_DOCUMENT) return null
        }
        val attributes = (0 until parser.attributeCount).associate { parser.getAttributeName(it) to parser.getAttributeValue(it) }
        return Manifest(baseUri, parser.name, attributes)
    }
}
