/*
 * A key that names a view by its id and document version.
 */
package app.data.viewkey

data class ViewKey(
    val viewId: String,
    val documentVersion: Long) {

    override fun toString(): String = "View(viewId=$viewId, documentVersion=$documentVersion)"
}
