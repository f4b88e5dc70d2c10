package create

import android.content.Context
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity

/**
 * The context that screens opened from the main screen start from: the live MainActivity.
 */
object ContextProvider {
    @JvmStatic
    val mContext: Context?
        get() = MainActivity.instance
}
