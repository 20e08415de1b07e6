// Stand-in: reads the child tags of an XML element (smithy-kotlin's XmlTagReader role).
package xmlreader

import org.xmlpull.v1.XmlPullParser

class XmlTagReader(private val parser: XmlPullParser, private val name: String, private val depth: Int) {
    private var dropped = false

    fun tagName(): String = name

    /** The next child element, or null at the end of this one. */
    fun nextTag(): XmlTagReader? {
        while (true) {
            when (parser.next()) {
                XmlPullParser.START_TAG -> if (parser.depth == depth + 1) return XmlTagReader(parser, parser.name, parser.depth)
                XmlPullParser.END_TAG -> if (parser.depth == depth) return null
                XmlPullParser.END_DOCUMENT -> return null
            }
        }
    }

    /** The text of this element. */
    fun readText(): String = parser.nextText().also { dropped = true }

    /** Skips what is left of this element. */
    fun drop() {
        if (dropped) return
        dropped = true
        while (!(parser.eventType == XmlPullParser.END_TAG && parser.depth == depth)) {
            if (parser.next() == XmlPullParser.END_DOCUMENT) return
        }
    }
}
