/*
 * Simple XML binding for the update element: unknown elements are skipped, and a missing version
 * or url leaves its field null.
 */
package update

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/** The update description served at {BASE}/apks/update-stb.xml. */
@Root(name = "update", strict = false)
class UpdateManifest {
    /**
     * The field: target puts the annotation on the backing field, which is where Simple XML reads
     * and writes the value.
     */
    @field:Element(name = "version", required = false)
    var version: String? = null

    @field:Element(name = "url", required = false)
    var url: String? = null
}
