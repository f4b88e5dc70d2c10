package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.example.colorpicker.sliders.ColorSlider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout

/**
 * Views of the QR style screen (activity_qr_style): the preview with its loader, the save button,
 * the editing panel (colour strips, tabs, style list), the bottom sheet (save tabs, saved palette,
 * sliders, switches, bottom navigation), the logo row, and the stubs of the five option sheets.
 */
class QrStyleBinding private constructor(private val root: ConstraintLayout) : ViewBinding {
    val rootLayout: ConstraintLayout = root
    val contentLayout: View = root.findViewById(R.id.style_content)
    val barcodeImg: ImageView = root.findViewById(R.id.style_barcode_img)
    val loader: View = root.findViewById(R.id.style_loader)
    val btnSave: View = root.findViewById(R.id.style_btn_save)
    val formBottomSheet: ViewStub = root.findViewById(R.id.style_form_sheet)
    val premiumBottomSheet: ViewStub = root.findViewById(R.id.style_premium_sheet)
    val designSheet: ViewStub = root.findViewById(R.id.style_design_sheet)
    val topIconsSheet: ViewStub = root.findViewById(R.id.style_top_icons_sheet)
    val logoBottomSheet: ViewStub = root.findViewById(R.id.style_logo_sheet)
    val mainScreen = Panel(root)
    val scanResult = Progress(root)
    val mainBottomSheet = Sheet(root)
    val deleteLogoLayout = LogoRow(root)

    override fun getRoot(): ConstraintLayout = root

    /** The editing panel: first and second colour strips and swatches, tabs, style list. */
    class Panel(root: View) {
        val contentLayout: ConstraintLayout = root.findViewById(R.id.style_panel)
        val rightIcon: ImageView = root.findViewById(R.id.style_first_swatch)
        val actionIcon: ImageView = root.findViewById(R.id.style_second_swatch)
        val dividerOne: ColorSlider = root.findViewById(R.id.style_first_slider)
        val dividerTwo: View = root.findViewById(R.id.style_second_color_group)
        val cardTop: ColorSlider = root.findViewById(R.id.style_second_slider)
        val frameView: TabLayout = root.findViewById(R.id.style_color_tabs)
        val mainContainer: View = root.findViewById(R.id.style_color_container)
        val listContainer: RecyclerView = root.findViewById(R.id.style_list)
        val cardBottom: TextView = root.findViewById(R.id.style_list_title)
        val dividerThree: View = root.findViewById(R.id.style_bottom_nav)
    }

    /** The progress row shown while the code is redrawn. */
    class Progress(root: View) {
        val progressView: View = root.findViewById(R.id.style_progress)
    }

    /** The bottom sheet of the style screen. */
    class Sheet(root: View) {
        val tabSave: TabLayout = root.findViewById(R.id.style_save_tabs)
        val saveTheChanges: ImageView = root.findViewById(R.id.style_save_changes)
        val cancelChanges: View = root.findViewById(R.id.style_cancel_changes)
        /** The style list the bottom tabs fill and scroll (the panel's listContainer). */
        val rvSavePallete: RecyclerView = root.findViewById(R.id.style_list)
        val cornerRadiusSlider: ColorSlider = root.findViewById(R.id.style_corner_slider)
        val logoImageSlider: ColorSlider = root.findViewById(R.id.style_logo_slider)
        val lightSwitchContainer: View = root.findViewById(R.id.style_light_switch)
        val ldSwitchContainer: View = root.findViewById(R.id.style_dark_switch)
        val bottomNav: BottomNavigationView = root.findViewById(R.id.style_bottom_nav)
    }

    /** The logo row: the logo, its background, the remove control and its label. */
    class LogoRow(root: View) {
        val logoImageView: ImageView = root.findViewById(R.id.style_logo_image)
        val logoImageBackground: View = root.findViewById(R.id.style_logo_background)
        val removeLogoImageView: View = root.findViewById(R.id.style_remove_logo)
        val deleteLogoTV: TextView = root.findViewById(R.id.style_delete_logo_text)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): QrStyleBinding =
            QrStyleBinding(inflater.inflate(R.layout.activity_qr_style, null, false) as ConstraintLayout)
    }
}
