/*
 * Wraps text between two strings: addStartEnd("SAR", "(", ")") gives "(SAR)".
 */
package sa.eldarel.matajer.utility

class StringHelper {
    companion object {
        fun addStartEnd(text: String, start: String, end: String): String = start + text + end
    }
}
