/*
 * A frame layout that, on each ACTION_DOWN and ACTION_UP, asks the scroll view in the listener
 * fragment's binding not to intercept, then dispatches the touch as usual.
 */
package app.ui2

import android.content.Context
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.GeoCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.utils.FocusMapFragment

class TouchInterceptLayout(@JvmField val fragment: FocusMapFragment, context: Context) : FrameLayout(context) {

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        val action = event?.action

        // Keep the enclosing scroll view from intercepting touches meant for the map
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            fragment.mapListener?.let { mapListener ->

                val binding = (mapListener.target as GeoCreateQrFragment).binding
                binding?.let {
                    (it.container as NestedScrollView?)?.requestDisallowInterceptTouchEvent(true)
                }
            }
        }

        return super.dispatchTouchEvent(event)
    }
}
