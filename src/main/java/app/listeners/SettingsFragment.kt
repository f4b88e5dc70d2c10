/*
 * Runs the app's settings screen. onCreateView inflates the layout, checks that every required
 * view exists and bundles the kept ones into SettingsScreenBinding. onViewCreated takes the prefs
 * and consent singletons from the host activity. onResume then either schedules SettingsLoader on
 * pollTimer or refreshes the labels and consent row directly, and it reapplies the saved accent
 * colour. The binding, prefs and option arrays are shared by every later method, so onAttach and
 * onViewCreated must run before any of them can show or store anything.
 */
package app.listeners

import app.actions.FunctionObserver
import app.actions.ResultDefaultAction
import app.binding.SettingsScreenBinding
import app.billing.ActionFunction
import app.dispatch2.CallbackAdapter
import app.dispatch2.PlatformHelper
import app.scanner.SwitchingCallback
import app.ui.SwitchLambda
import app.ui.dispatch.DispatchRunnable
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import app.ui2.ConsentManager
import app.ui2.PrefsStore
import app.util.timer.CancelableHandle
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.PurchaseStore
import com.dravofen.qr.barcodescanner.barcodereader.fragments.SettingsLoader
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils as CommonUtils
import com.google.android.ump.ConsentRequestParameters
import com.hm.admanagerx.isPremium

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings

class SettingsFragment : Fragment() {

    /**
     * Built in onCreateView and null before that. Most reads go through ?., but refreshLabels
     * dereferences it with !!, so that method must not run before the view exists.
     */
    var binding: SettingsScreenBinding? = null
    /**
     * Set in onAttach and cleared in onDetach. Each use goes through ?., so a call made while
     * detached does nothing.
     */
    var mainActivity: MainActivity? = null
    /**
     * Filled in onViewCreated. Until then, reads fall back to their defaults (getInt ?: 0 gives 0)
     * and writes are skipped.
     */
    var prefs: PrefsStore? = null
    /**
     * Indexed by the stored "dl_search_eng" value in refreshLabels. Index 0 is never read from it
     * there.
     */
    var searchEngineList: Array<String>? = null
    /**
     * Indexed by the stored "dl_image_format" value. For example, a stored 1 shows
     * imageFormatList[1] in label1.
     */
    var imageFormatList: Array<String>? = null
    /**
     * Only checked for emptiness in refreshLabels. Its entries are never shown.
     */
    var themeTypes: Array<String>? = null
    /**
     * Filled by initArrayListsCoroutine as [back, front]. A stored "dl_camera_type" of 1 therefore
     * shows the front-camera text in titleText.
     */
    var cameraTypes: Array<String>? = null
    var consentManager: ConsentManager? = null

    /** The search engine names under the name SettingsLoader assigns them. */
    var searchEngines: Array<String>?
        get() = searchEngineList
        set(value) {
            searchEngineList = value
        }

    /*
     * The version row's tap counter: taps closer than clickInterval apart count up; at
     * requiredClicks the installation id is requested. resetRunnable clears an unfinished run.
     */
    var clickCount: Int
        get() = counter
        set(value) {
            counter = value
        }

    var lastClickTime: Long
        get() = lastTime
        set(value) {
            lastTime = value
        }

    val clickInterval: Long
        get() = timeout

    val requiredClicks: Int
        get() = maxAttempts

    val handler: Handler
        get() = mainHandler

    /**
     * Writes the backing field that clickCount reads, so running it makes clickCount 0.
     */
    val resetRunnable = Runnable { counter = 0 }

    /** The prefs under the name the switch listeners use. */
    val prefsStore: PrefsStore?
        get() = prefs

    /**
     * False at construction. onResume reads it to choose between scheduling the first-pass loader
     * and refreshing in place.
     */
    var ready = false
    /**
     * Bound to the main looper, so runnables posted to it run on the UI thread, where views may be
     * touched.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    var counter = 0
    /**
     * Delay in milliseconds that onResume hands to CancelableHandle together with SettingsLoader.
     */
    val pollInterval = 100L
    /**
     * Two seconds, exposed as clickInterval.
     */
    val timeout = 2000L
    var lastTime = 0L
    /**
     * Exposed as requiredClicks.
     */
    val maxAttempts = 15
    /**
     * Each onResume that is not ready replaces this handle. onPause and onDestroy cancel the
     * current one, so the loader does not outlive the visible screen.
     */
    var pollTimer: CancelableHandle? = null
    val pollTask = DispatchRunnable(this, 1)

    /**
     * Inflates without attaching to the container, because the fragment manager adds the view
     * itself. Every lookup runs before the binding is built. A layout missing any id fails at
     * once, including ids whose views are not kept and are looked up only to prove they exist.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_settings, container, false)

        // Looks up a view the layout must contain; a missing one fails with its resource name
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val generalGuide = findRequired<RelativeLayout>(R.id.ac_call_body)
        findRequired<TextView>(R.id.ac_content)
        findRequired<TextView>(R.id.settings_text_view_098)
        findRequired<CardView>(R.id.settings_card_view_09a)
        val camSwitch = findRequired<SwitchCompat>(R.id.settings_cam_switch)
        findRequired<RelativeLayout>(R.id.settings_relative_layout_0cc)
        findRequired<TextView>(R.id.settings_text_view_0ce)
        val titleContainer = findRequired<RelativeLayout>(R.id.settings_title_container)
        findRequired<TextView>(R.id.settings_text_view_153)
        val titleText = findRequired<TextView>(R.id.settings_title_text)
        val iconImage = findRequired<ImageView>(R.id.settings_icon_image)
        findRequired<RelativeLayout>(R.id.settings_relative_layout_1f1)
        val vibSwitch = findRequired<SwitchCompat>(R.id.settings_vib_switch)
        findRequired<TextView>(R.id.settings_text_view_1f3)
        val row11 = findRequired<RelativeLayout>(R.id.settings_row11)
        findRequired<TextView>(R.id.settings_text_view_207)
        val radio11 = findRequired<RadioButton>(R.id.first_radio)
        findRequired<TextView>(R.id.settings_text_view_218)
        findRequired<CardView>(R.id.settings_card_view_232)
        findRequired<TextView>(R.id.settings_text_view_233)
        findRequired<TextView>(R.id.settings_text_view_2f4)
        val frameLayout1 = findRequired<FrameLayout>(R.id.settings_frame_layout1)
        val frameLayout2 = findRequired<FrameLayout>(R.id.settings_frame_layout2)
        val frameLayout3 = findRequired<FrameLayout>(R.id.settings_frame_layout3)
        val frameLayout4 = findRequired<FrameLayout>(R.id.settings_frame_layout4)
        val frameLayout5 = findRequired<FrameLayout>(R.id.settings_frame_layout5)
        val frameLayout6 = findRequired<FrameLayout>(R.id.settings_frame_layout6)
        val frameLayout7 = findRequired<FrameLayout>(R.id.settings_frame_layout7)
        val frameLayout8 = findRequired<FrameLayout>(R.id.settings_frame_layout8)
        val frameLayout9 = findRequired<FrameLayout>(R.id.settings_frame_layout9)
        val frameLayout10 = findRequired<FrameLayout>(R.id.settings_frame_layout10)
        val frameLayout11 = findRequired<FrameLayout>(R.id.settings_frame_layout11)
        val frameLayout12 = findRequired<FrameLayout>(R.id.settings_frame_layout12)
        val frameLayout13 = findRequired<FrameLayout>(R.id.settings_frame_layout13)
        val frameLayout14 = findRequired<FrameLayout>(R.id.settings_frame_layout14)
        val frameLayout15 = findRequired<FrameLayout>(R.id.settings_frame_layout15)
        val frameLayout16 = findRequired<FrameLayout>(R.id.settings_frame_layout16)
        val frameLayout17 = findRequired<FrameLayout>(R.id.settings_frame_layout17)
        val frameLayout18 = findRequired<FrameLayout>(R.id.settings_frame_layout18)
        val frameLayout19 = findRequired<FrameLayout>(R.id.settings_frame_layout19)
        val frameLayout20 = findRequired<FrameLayout>(R.id.settings_frame_layout20)
        val frameLayout21 = findRequired<FrameLayout>(R.id.settings_frame_layout21)
        findRequired<TextView>(R.id.settings_text_view_32c)
        findRequired<CardView>(R.id.settings_card_view_33a)
        val settingRow1 = findRequired<RelativeLayout>(R.id.settings_setting_row1)
        val settingRow2 = findRequired<RelativeLayout>(R.id.settings_setting_row2)
        val settingRow3 = findRequired<RelativeLayout>(R.id.settings_setting_row3)
        val settingRow4 = findRequired<RelativeLayout>(R.id.settings_setting_row4)
        findRequired<TextView>(R.id.settings_text_view_33f)
        val settingRow5 = findRequired<RelativeLayout>(R.id.settings_setting_row5)
        findRequired<RelativeLayout>(R.id.settings_relative_layout_399)
        findRequired<TextView>(R.id.settings_text_view_39d)
        val settingRow6 = findRequired<RelativeLayout>(R.id.settings_setting_row6)
        val label1 = findRequired<TextView>(R.id.settings_label1)
        findRequired<ImageView>(R.id.settings_image_view_4c1)
        val label2 = findRequired<TextView>(R.id.settings_label2)
        findRequired<ImageView>(R.id.settings_image_view_560)
        findRequired<TextView>(R.id.settings_text_view_561)
        val settingRow7 = findRequired<RelativeLayout>(R.id.settings_setting_row7)
        val radio12 = findRequired<RadioButton>(R.id.second_radio)
        findRequired<LinearLayout>(R.id.settings_linear_layout_577)
        val switch3 = findRequired<SwitchCompat>(R.id.settings_switch3)
        findRequired<RelativeLayout>(R.id.settings_relative_layout_5b7)
        findRequired<TextView>(R.id.settings_text_view_5b8)
        val typesGroup = findRequired<RadioGroup>(R.id.settings_types_group)
        findRequired<TextView>(R.id.settings_text_view_760)
        val card = findRequired<CardView>(R.id.settings_card)
        val linearRow = findRequired<LinearLayout>(R.id.settings_linear_row)
        val label3 = findRequired<TextView>(R.id.settings_label3)
        val switch4 = findRequired<SwitchCompat>(R.id.settings_switch4)
        findRequired<TextView>(R.id.settings_text_view_776)
        findRequired<RelativeLayout>(R.id.settings_relative_layout_783)
        findRequired<TextView>(R.id.settings_text_view_78c)
        findRequired<TextView>(R.id.settings_text_view_7a5)
        val switch5 = findRequired<SwitchCompat>(R.id.settings_switch5)
        val appIcon = findRequired<AppCompatImageView>(R.id.settings_app_icon)
        val settingRow8 = findRequired<RelativeLayout>(R.id.settings_setting_row8)
        findRequired<RelativeLayout>(R.id.settings_relative_layout_826)
        findRequired<TextView>(R.id.settings_text_view_82a)
        val label4 = findRequired<TextView>(R.id.settings_label4)
        val divider = findRequired<View>(R.id.settings_divider)
        findRequired<TextView>(R.id.settings_text_view_843)
        findRequired<RelativeLayout>(R.id.settings_relative_layout_85f)
        val switch6 = findRequired<SwitchCompat>(R.id.settings_switch6)
        findRequired<TextView>(R.id.settings_text_view_861)
        findRequired<RelativeLayout>(R.id.settings_relative_layout_8e2)
        findRequired<TextView>(R.id.settings_text_view_8e3)
        val label5 = findRequired<TextView>(R.id.settings_label5)
        val row10 = findRequired<RelativeLayout>(R.id.settings_row10)
        findRequired<TextView>(R.id.settings_text_view_9eb)
        findRequired<RelativeLayout>(R.id.settings_relative_layout_9fa)
        val switch7 = findRequired<SwitchCompat>(R.id.settings_switch7)
        findRequired<TextView>(R.id.settings_text_view_9fc)
        val switch8 = findRequired<SwitchCompat>(R.id.settings_switch8)
        findRequired<TextView>(R.id.settings_text_view_a31)

        // The layout's root must be a ConstraintLayout, or this cast throws. The arguments are
        // positional, so their order must match the binding's constructor exactly.
        binding = SettingsScreenBinding(
            view as ConstraintLayout,
            generalGuide,
            camSwitch,
            titleContainer,
            titleText,
            iconImage,
            vibSwitch,
            row11,
            radio11,
            frameLayout1,
            frameLayout2,
            frameLayout3,
            frameLayout4,
            frameLayout5,
            frameLayout6,
            frameLayout7,
            frameLayout8,
            frameLayout9,
            frameLayout10,
            frameLayout11,
            frameLayout12,
            frameLayout13,
            frameLayout14,
            frameLayout15,
            frameLayout16,
            frameLayout17,
            frameLayout18,
            frameLayout19,
            frameLayout20,
            frameLayout21,
            settingRow1,
            settingRow2,
            settingRow3,
            settingRow4,
            settingRow5,
            settingRow6,
            label1,
            label2,
            settingRow7,
            radio12,
            switch3,
            typesGroup,
            card,
            linearRow,
            label3,
            switch4,
            switch5,
            appIcon,
            settingRow8,
            label4,
            divider,
            switch6,
            label5,
            row10,
            switch7,
            switch8
        )

        // Works only if onAttach has already set mainActivity. onDestroyView removes this listener
        // from the host toolbar.
        mainActivity?.binding?.toolbarAction?.setOnClickListener(SettingClickListener(this, 10))
        // The same inflated view, returned through the binding.
        return binding?.rootLayout
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a MainActivity. Any other Activity makes the cast throw.
        if (context is Activity) {
            mainActivity = context as MainActivity
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no host nothing is assigned, so prefs and consentManager stay null.
        mainActivity?.let {
            prefs = PrefsStore.getInstance(it)
            consentManager = ConsentManager.getInstance(it)
            // onResume hides the icon again, so it also stays hidden after returning to this
            // screen.
            mainActivity?.binding?.let { mainBinding -> CommonUtils.setViewGone(mainBinding.toolbarIcon) }
        }
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so it
        // never touches a dead binding.
        PurchaseStore.purchaseLiveData
            .observe(viewLifecycleOwner, FunctionObserver(SwitchLambda(this, 1) as (Any?) -> Unit))
    }

    override fun onResume() {
        super.onResume()
        mainActivity?.binding?.let { CommonUtils.setViewGone(it.toolbarIcon) }
        // Before the first pass the labels are left to SettingsLoader, which runs after
        // pollInterval. Afterwards they are refreshed immediately and the consent row is
        // rechecked.
        if (!ready) {
            pollTimer = CancelableHandle(SettingsLoader(this), pollInterval)
        } else {
            refreshLabels()
            showConsentForm()
        }

        // The gradient is applied only when both colours are non-empty. For example, type
        // "gradient" with c1 "#FF0000" and c2 "" applies nothing and does not fall back to the
        // solid colour.
        val savedType = prefs?.getString("accent_color_type")
        if (savedType == "gradient") {
            val c1 = prefs?.getString("accent_color_1")
            val c2 = prefs?.getString("accent_color_2")
            if (c1 != null && c1.isNotEmpty() && c2 != null && c2.isNotEmpty()) {
                // applyAccentColor writes these same values back to prefs, so restoring leaves the
                // stored state unchanged.
                applyAccentColor(null, c1, c2)
            }
        } else {
            val savedColor = prefs?.getString("accent_color")
            if (savedColor != null && savedColor.isNotEmpty()) {
                applyAccentColor(savedColor, null, null)
            }
        }
    }

    /**
     * Each block is guarded by its array being non-empty, so labels whose arrays are not loaded
     * yet keep their layout text. For the search engine, index 0 shows the Google string rather
     * than searchEngineList[0]. A stored 2 shows the third entry.
     */
    fun refreshLabels() {
        val le = searchEngineList
        if (le != null && le.isNotEmpty()) {
            val seIdx = prefs?.getInt("dl_search_eng") ?: 0
            if (seIdx != 0) {
                binding?.label4?.text = le[seIdx]
            } else {
                binding?.label4?.text = getString(R.string.google)
            }
        }
        val tt = themeTypes
        if (tt != null && tt.isNotEmpty()) prefs?.getInt("dl_theme_type")
        val ct = cameraTypes
        if (ct != null && ct.isNotEmpty()) {
            val ctIdx = prefs?.getInt("dl_camera_type") ?: 0
            binding?.titleText?.text = ct[ctIdx]
        }
        val data = imageFormatList
        if (data != null && data.isNotEmpty()) {
            val datePos = prefs?.getInt("dl_image_format") ?: 0
            binding?.label1?.text = data[datePos]
        }
        val currentPrefs = prefs
        // Read straight from the underlying SharedPreferences with a default of 0. That index
        // picks both the title and the flag from the language entries.
        val selectedIndex = if (currentPrefs != null) currentPrefs.sharedPreferences.getInt("dl_language", 0) else 0
        val displayName = AppUtils.getLanguageEntries()[selectedIndex].title
        val icon = AppUtils.getLanguageEntries()[selectedIndex].flag
        binding!!.label2.text = displayName
        // A null flag leaves the current icon in place.
        icon?.let { binding?.iconImage?.setImageResource(it) }
    }

    /**
     * The block SettingsLoader launches after the first pass: it fills the camera choices (the
     * index "dl_camera_type" stores) and refreshes the labels that show them.
     */
    fun initArrayListsCoroutine(act: MainActivity): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
        cameraTypes = arrayOf(act.getString(R.string.back), act.getString(R.string.shell_camera_front))
        refreshLabels()
    }

    /**
     * Both gradient colours take priority over solidColor. With neither given, only
     * applyAccentTint runs. The type is saved first so onResume later takes the same branch. A
     * parse failure or a missing context is caught and logged.
     */
    fun applyAccentColor(solidColor: String? = null, c1: String? = null, c2: String? = null) {
        try {
            if (c1 != null && c1.isNotEmpty() && c2 != null && c2.isNotEmpty()) {
                prefs?.putString2("accent_color_type", "gradient")
                prefs?.putString2("accent_color_1", c1)
                prefs?.putString2("accent_color_2", c2)
                // The tint is cleared so a tint left by an earlier solid choice does not recolour
                // the gradient background.
                binding?.divider?.backgroundTintList = null as ColorStateList?
                val grad = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(
                        Color.parseColor(c1),
                        Color.parseColor(c2)
                    )
                )
                // The corner radius is six density-independent pixels. At density 3.0 this is 18
                // px.
                grad.cornerRadius = (resources.displayMetrics.density * 6)
                binding?.divider?.background = grad
            } else if (solidColor != null && solidColor.isNotEmpty()) {
                prefs?.putString2("accent_color_type", "solid")
                prefs?.putString2("accent_color", solidColor)
                // label5 shows the hex text only for a solid colour.
                binding?.label5?.text = solidColor
                // The base drawable is set first, and the tint below then colours it.
                binding?.divider?.setBackgroundResource(R.drawable.pin_drawable_030e)
                val color = Color.parseColor(solidColor)
                binding?.divider?.backgroundTintList = ColorStateList.valueOf(color)
            }
            // requireContext throws when the fragment is detached. The catch below handles that.
            val ctx = requireContext()
            AppUtils.applyAccentTint(ctx)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a rectangle with 12 dp corners (24 px at density 2.0), fading from startColor to
     * endColor along the given orientation.
     */
    fun createGradient(orientation: GradientDrawable.Orientation, startColor: Int, endColor: Int): GradientDrawable {
        val drawable = GradientDrawable(orientation, intArrayOf(startColor, endColor))
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.cornerRadius = resources.displayMetrics.density * 12
        return drawable
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is Activity.RESULT_OK. Only a successful result for request 230 opens the confirm
        // dialog.
        if (resultCode == -1 && requestCode == 230) {
            mainActivity?.let {
                AppUtils.showConfirmDialog(it, ResultDefaultAction(19))
            }
        }
    }

    /**
     * Stores both the name and the index. refreshLabels reads only the index.
     */
    fun saveSearchEngine(idx: Int, name: String) {
        prefs?.putString2("search_eng_type", name)
        prefs?.putInt2("dl_search_eng", idx)
    }

    /**
     * Stores both the name and the index. refreshLabels reads only the index.
     */
    fun saveImageFormat(idx: Int, name: String) {
        prefs?.putString2("image_format_type", name)
        prefs?.putInt2("dl_image_format", idx)
    }

    /**
     * Premium users, or an ad config that turns consent off, get row10 hidden. Otherwise a consent
     * info update is requested and row10 is left as it is. The same onResult is handed to the
     * success adapter and to the failure callback.
     */
    fun showConsentForm() {
        val act = mainActivity ?: return

        if (!act.isPremium() && CommonUtils.isAdConfigEnabled("is_ad_consent_show")) {
            consentManager?.let { cm ->
                val onResult = ActionFunction(2, this, act)
                val parameters = ConsentRequestParameters.Builder().build()
                cm.consentInformation.requestConsentInfoUpdate(
                    act,
                    parameters,
                    CallbackAdapter(26, onResult, cm),
                    SwitchingCallback(onResult, 4)
                )
            }
            // Returning here skips the hiding below, even when consentManager is null.
            return
        }
        binding?.let { CommonUtils.setViewGone(it.row10) }
    }

    /**
     * Stops a pending first-pass load while the screen is not visible. The next onResume schedules
     * a new one if the screen is still not ready.
     */
    override fun onPause() {
        super.onPause()
        pollTimer?.cancel()
    }

    /**
     * Cleared before super so the host toolbar keeps no listener that refers to this fragment's
     * destroyed view.
     */
    override fun onDestroyView() {
        mainActivity?.binding?.toolbarAction?.setOnClickListener(null)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The pending handle is cancelled again here, for when the fragment is destroyed.
        pollTimer?.cancel()
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared after super. Later calls find null and skip their work.
        mainActivity = null
    }

    /**
     * "vibrator" is the system service name for Vibrator. Android 8.0 and later uses the effect
     * from PlatformHelper. Older versions vibrate for 200 ms. With no host, nothing happens.
     */
    fun vibration() {
        val vibrator = mainActivity?.getSystemService("vibrator") as Vibrator?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator?.vibrate(PlatformHelper.createShortVibration())
        } else {
            vibrator?.vibrate(200L)
        }
    }
}
