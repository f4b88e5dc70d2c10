package app.ui.designcard

import android.view.View
import app.binding.CropBinding
import com.dravofen.qr.barcodescanner.barcodereader.R
import kotlin.jvm.internal.Ref

/**
 * Variant 0 sets the state to 0 and shows panelOne. Any other variant sets 1 and shows extraBinding.
 * The two background resources swap between rootView and cropButton (the two choices' containers).
 */
class OrientationToggleListener(
    val selectedState: Ref.IntRef,
    val binding: CropBinding,
    val variant: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (variant) {
            0 -> {
                selectedState.element = 0
                binding.rootView.setBackgroundResource(R.drawable.pin_drawable_0132)
                binding.cropButton.setBackgroundResource(R.drawable.pin_drawable_0134)
                binding.extraBinding.visibility = View.GONE
                binding.panelOne.visibility = View.VISIBLE
            }
            else -> {
                selectedState.element = 1
                binding.cropButton.setBackgroundResource(R.drawable.pin_drawable_0132)
                binding.rootView.setBackgroundResource(R.drawable.pin_drawable_0134)
                binding.extraBinding.visibility = View.VISIBLE
                binding.panelOne.visibility = View.GONE
            }
        }
    }
}
