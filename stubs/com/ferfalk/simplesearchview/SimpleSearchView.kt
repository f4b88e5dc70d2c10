// Stand-in for the SimpleSearchView library (served only from JitPack, not from Maven Central):
// a search bar that shows over a screen, holds the query text and reports it to its listeners.
// Members under the shrunk names the app calls: a (close), b (show), c (show the secondary icon
// while the query is empty), d/e (current and last reported query), m (query listener), o (ignore
// text changes), q (its views), r (animation length), i (the voice input prompt).
package com.ferfalk.simplesearchview

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout

class SimpleSearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface OnQueryTextListener {
        fun onQueryTextSubmit(query: String): Boolean = false
        fun onQueryTextChange(newText: String): Boolean
        fun onQueryTextCleared(): Boolean = false
    }

    interface SearchViewListener {
        fun onSearchViewShown()
        fun onSearchViewClosed()
        fun onSearchViewShownAnimation() {}
        fun onSearchViewClosedAnimation() {}
    }

    /** The bar's views: the query field, the secondary (voice) icon and the clear icon. */
    class Views(val labelView: EditText, val secondaryView: ImageButton, val tertiaryView: ImageButton)

    @JvmField var d: CharSequence? = null
    @JvmField var i: String? = null
    @JvmField var e: String? = null
    @JvmField var m: OnQueryTextListener? = null
    @JvmField var o: Boolean = false
    @JvmField val q: Views
    private var searchViewListener: SearchViewListener? = null

    init {
        val row = LinearLayout(context)
        val field = EditText(context).apply { isSingleLine = true }
        val secondary = ImageButton(context)
        val clear = ImageButton(context).apply { visibility = View.GONE }
        row.addView(field, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        row.addView(secondary)
        row.addView(clear)
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        q = Views(field, secondary, clear)
        visibility = View.GONE
        clear.setOnClickListener {
            field.setText("")
            m?.onQueryTextCleared()
        }
        field.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (o) return
                d = s
                val empty = s.isNullOrEmpty()
                clear.visibility = if (empty) View.GONE else View.VISIBLE
                c(empty)
                if (s.toString() != e) m?.onQueryTextChange(s.toString())
                e = s.toString()
            }
        })
    }

    fun setOnQueryTextListener(listener: OnQueryTextListener?) {
        m = listener
    }

    fun setOnSearchViewListener(listener: SearchViewListener?) {
        searchViewListener = listener
    }

    /** Shows the bar and focuses its field. */
    fun b(animate: Boolean) {
        if (visibility == View.VISIBLE) return
        visibility = View.VISIBLE
        q.labelView.requestFocus()
        searchViewListener?.onSearchViewShown()
        if (animate) searchViewListener?.onSearchViewShownAnimation()
    }

    /** Shows the secondary icon only while [show] (the query is empty). */
    fun c(show: Boolean) {
        q.secondaryView.visibility = if (show) View.VISIBLE else View.GONE
    }

    companion object {
        /** The show and close animation length in milliseconds. */
        @JvmField
        val r: Int = 250

        /** Closes [view]: clears the query, hides the bar and the keyboard. */
        @JvmStatic
        fun a(view: SimpleSearchView?) {
            view ?: return
            if (view.visibility != View.VISIBLE) return
            view.o = true
            view.q.labelView.setText("")
            view.o = false
            view.d = null
            view.visibility = View.GONE
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
            view.searchViewListener?.onSearchViewClosed()
            view.searchViewListener?.onSearchViewClosedAnimation()
        }
    }
}
