/*
 * One popup menu row: an icon resource id and its title text.
 */
package app.popup

class PopupMenuItem(val iconResId:Int,
                     val titles: String)
