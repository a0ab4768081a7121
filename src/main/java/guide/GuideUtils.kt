/*
 * dropLast returns an empty string for counts past the length and throws for negative counts.
 */
package guide

object GuideUtils {
    /** The guide address without its last [count] characters. */
    fun convert(count: Int, guide: String): String = guide.dropLast(count)
}
