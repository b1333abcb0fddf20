/*
 * Parses a flat XML message into a map sorted by element name. doXMLParse escapes bare ampersands,
 * turns the string into UTF-8 bytes and parses them with JDOM with external entities and DTD
 * loading off. It then reads only the root's direct children, and getChildrenText rebuilds nested
 * children as markup for the value.
 */
package com.selderen.module.common.fulapay.utils

import java.io.ByteArrayInputStream
import java.io.InputStream
import java.nio.charset.Charset
import java.util.SortedMap
import java.util.TreeMap

import org.jdom.Element
import org.jdom.input.SAXBuilder

object XmlUtil {

    /**
     * Example: "<xml><a> 1 </a><b><c>2</c></b></xml>" gives {a=1, b=<c>2</c>}, and "&nbsp;" in the
     * input is escaped, so it comes back as the literal text "&nbsp;".
     */
    fun doXMLParse(xmlStr: String): SortedMap<String, String> {
        val map = TreeMap<String, String>()

        // A bare ampersand is escaped before parsing; one that starts an entity such as &lt; is
        // left as it is.
        val xmlStrEscaped = xmlStr.replace(Regex("&(?!(amp|lt|gt|quot|apos|#[0-9]+|#x[0-9a-fA-F]+);)"), "&amp;")

        val inp = string2Inputstream(xmlStrEscaped)

        val builder = SAXBuilder()
        // external entities and DTDs are never resolved
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false)
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false)
        val doc = builder.build(inp)
        val root = doc.rootElement
        val list = root.children
        for (aList in list) {
            val e = aList as Element
            val k = e.name
            val children = e.children
            // A leaf gets its trimmed, whitespace-collapsed text; an element with children gets
            // its children as markup, and its own text is dropped.
            val v = if (children.isEmpty()) e.textNormalize else getChildrenText(children)
            // A repeated element name keeps only the last value.
            map[k] = v
        }
        inp.close()

        return map
    }

    //获取子节点的xml
    private fun getChildrenText(children: List<*>): String {
        val sb = StringBuilder()
        if (!children.isEmpty()) {
            for (aChildren in children) {
                val e = aChildren as Element
                val name = e.name
                val value = e.textNormalize
                val list = e.children
                // Attributes are dropped and text is appended unescaped; nested markup comes
                // before the element's own text, so "<b>x<c>2</c></b>" gives "<b><c>2</c>x</b>".
                sb.append("<").append(name).append(">")
                if (!list.isEmpty()) {
                    sb.append(XmlUtil.getChildrenText(list))
                }
                sb.append(value)
                sb.append("</").append(name).append(">")
            }
        }

        return sb.toString()
    }


    /**
     * String转换成InputStream
     */
    @Throws(Exception::class)
    private fun string2Inputstream(str: String?): InputStream {
        val charset = Charset.forName("UTF-8")
        val stringBytes = str!!.toByteArray(charset)
        return ByteArrayInputStream(stringBytes)
    }

}
