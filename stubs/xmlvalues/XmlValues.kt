// Stand-in: reads an XML element's text.
package xmlvalues

import xmlreader.XmlTagReader

object XmlValues {
    fun readText(reader: XmlTagReader): String = reader.readText()
}
