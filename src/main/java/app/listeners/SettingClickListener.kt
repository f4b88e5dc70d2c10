/*
 * Turns taps on the settings screen into actions, with one listener instance per control and an
 * integer action code fixed at construction. onClick branches on that code. Codes 0 to 3 open a
 * single-choice dialog preselected from a stored preference. Code 5 builds a custom-theme bottom
 * sheet whose listeners share mutable Ref holders. Code 10 counts rapid taps in fields kept on the
 * fragment, and the other codes log events, start activities or open external pages. Every dialog
 * branch calls show only when the fragment's activity exists and is not finishing.
 */
package app.listeners

import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.AbsListView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.FeedbackActivity
import com.dravofen.qr.barcodescanner.barcodereader.utils.hideView
import com.dravofen.qr.barcodescanner.barcodereader.utils.startPremiumActivity
import com.example.colorpicker.Testing.HuePicker
import com.example.colorpicker.Testing.SatValPicker
import com.google.android.gms.common.internal.Preconditions
import com.google.android.material.slider.RangeSlider
import com.hm.admanagerx.isAppOpenAdShow
import com.hm.admanagerx.utility.logEvent

import kotlin.jvm.internal.Ref

import app.actions.ActionClickListener
import app.actions.DialogDismissListener
import app.actions.ResultDefaultAction
import app.binding.DialogBinding
import app.crash.CrashReporter
import app.layouts.DialogChooseLanguageBinding
import app.request.GestureHolder
import app.scanner.SwitchingCallback
import app.state.ArrayCache
import app.ui.ColorPickListener2
import app.ui.DialogButtonListener
import app.ui.StyleToggleListener
import app.ui.ThemeApplyListener
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import app.ui2.PrefsStore
import app.adapter.ChoiceArrayAdapter
import app.language2.LanguageNewAdapter
import billing.paywall.NavigationTarget

/**
 * Holds the settings fragment, used for its context, resources, preferences, lists and tap-counter
 * state, and the action code that picks the branch in onClick.
 */
class SettingClickListener(
    private val fragment: SettingsFragment,
    private val action: Int
) : View.OnClickListener {

    /**
     * The lint suppression covers the direct Resources.getDrawable calls used for the dialog icons
     * below.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onClick(view: View) {
        // Codes 0 to 10 have their own branches, and any other value falls through to the rating
        // dialog at the end.
        when (action) {
            0 //show dialog about language
            -> {
                // Skipped silently when mainActivity is null, as are the other mainActivity calls
                // in this method.
                fragment.mainActivity?.logEvent("settings_fragment_open_language_activity")
                // -1 means no language has been stored yet, and it is mapped to index 0 so the
                // adapter always gets a valid starting selection.
                var actualLanguageLocalized =
                    PrefsStore.getInstance(fragment.requireContext()).preferences.getInt("dl_language", -1)
                if (actualLanguageLocalized == -1) {
                    actualLanguageLocalized = 0
                }

                // Inflated with a null parent and no attachment, so the dialog created below
                // becomes the owner of the view tree.
                val rootView = LayoutInflater.from(fragment.context)
                    .inflate(R.layout.dialog_choose_language, null, false)
                // Every child the dialog needs must be present, as generated view binding code demands
                val missingId = when {
                    // The checks run in order and stop at the first missing view, so only that ID
                    // is reported; 0 means all five were found, since valid resource IDs are never
                    // 0.
                    ViewBindings.findChildViewById<ImageView>(rootView, R.id.icon) == null -> R.id.icon
                    ViewBindings.findChildViewById<ImageView>(rootView, R.id.iv_close) == null -> R.id.iv_close
                    ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.list_view_) == null -> R.id.list_view_
                    ViewBindings.findChildViewById<NestedScrollView>(rootView, R.id.ll_main) == null -> R.id.ll_main
                    ViewBindings.findChildViewById<TextView>(rootView, R.id.heading) == null -> R.id.heading
                    else -> 0
                }
                if (missingId != 0) {
                    // getResourceName turns the numeric ID into its readable resource name, so the
                    // crash message names the layout entry that is absent.
                    throw NullPointerException(
                        "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
                    )
                }
                // The cast fails with ClassCastException if the layout's root is ever changed from
                // a ConstraintLayout.
                val binding = DialogChooseLanguageBinding(rootView as ConstraintLayout, 2)
                // If the fragment is detached, context is null and the whole branch does nothing;
                // inside apply, this is the new dialog.
                fragment.context?.let { AppUtils.createTransparentDialog(it, binding) }?.apply {
                    setCancelable(true)
                    val rvLanguage = findViewById<RecyclerView>(R.id.list_view_)
                    val ivClose = findViewById<ImageView>(R.id.iv_close)
                    val tvTitle = findViewById<TextView>(R.id.heading)
                    val ivIcon = findViewById<ImageView>(R.id.icon)
                    val llMain = findViewById<NestedScrollView>(R.id.ll_main)
                    // Set LayoutParams for llMain

                    val displayMetrics = context?.resources?.displayMetrics
                    // Missing display metrics give a height of 0, which would collapse the scroll
                    // area.
                    val screenHeight = displayMetrics?.heightPixels ?: 0
                    // Example: a 2400 px tall screen gives 2400 × 0.6 = 1440 px for the language
                    // list container.
                    val desiredHeight = (screenHeight * 0.6).toInt()
                    // Has no effect when the view or its layout params are null.
                    llMain?.layoutParams?.height = desiredHeight
                    tvTitle.text = fragment.getString(R.string.select_language)
                    ivIcon.setImageDrawable(fragment.resources.getDrawable(R.drawable.lan_icon, null))
                    ivClose.setOnClickListener(DialogDismissListener(this, 10))

                    // The holder gets both the fragment and this dialog, so the adapter's item
                    // handling can reach both.
                    val gestureHolder = GestureHolder(fragment, this)
                    val languageNewAdapter = LanguageNewAdapter(fragment.requireContext(), gestureHolder)
                    languageNewAdapter.setLanguages(AppUtils.getLanguageEntries())
                    // Uses the stored index from above, which is 0 when nothing was saved, so the
                    // current language starts highlighted.
                    languageNewAdapter.updateSelectedIndex(actualLanguageLocalized)
                    languageNewAdapter.notifyDataSetChanged()
                    rvLanguage.adapter = languageNewAdapter

                    // Each dialog branch passes its own code to the shared dismiss listener: 2 for
                    // language, 3 for search engine, 1 for image format and 0 for camera.
                    setOnDismissListener(ColorCancelListener(fragment, 2))

                    // Ensure fragment's activity is valid before showing the dialog
                    if (fragment.mainActivity?.isFinishing == false) {
                        // Showing only while the activity is alive keeps a dialog window from
                        // being attached to an activity that is going away.
                        show()
                    }
                }
            }

            1 //show dialog about search engine
            -> {
                // Falls back to index 0 when the fragment's prefs object is null.
                val selected = fragment.prefs?.getInt("dl_search_eng") ?: 0
                // Reuses the language-dialog layout, this time inflated through the binding's own
                // inflate instead of the checked path above.
                fragment.context?.let { AppUtils.createTransparentDialog(it, DialogChooseLanguageBinding.inflate(LayoutInflater.from(it))) }?.apply {
                    setCancelable(true)
                    val tvTitle = findViewById<TextView>(R.id.heading)
                    val lvEngines = findViewById<ListView>(R.id.list_view_)
                    val ivClose = findViewById<ImageView>(R.id.iv_close)
                    val ivIcon = findViewById<ImageView>(R.id.icon)
                    val imgArrow = findViewById<ImageView>(R.id.imgArrow)
                    ivClose.setOnClickListener(DialogDismissListener(this, 11))
                    ivIcon.setImageDrawable(fragment.resources.getDrawable(com.dravofen.qr.barcodescanner.barcodereader.R.drawable.img_1edit))
                    tvTitle.text = fragment.getString(R.string.search_via)


                    // The !! throws if the fragment has not built searchEngineList yet, after the
                    // dialog is created but before it is shown.
                    val adapter = ChoiceArrayAdapter(
                        context,
                        fragment.searchEngineList!!,
                        selected,
                        1
                    )
                    lvEngines.setAdapter(
                        adapter
                    )
                    // Single-choice mode, together with setItemChecked, makes the stored index
                    // appear selected when the list first draws.
                    lvEngines.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE)
                    lvEngines.setItemChecked(selected, true)
                    // Item clicks go to DialogItemClickListener with code 2 for search engines;
                    // image format uses 1 and camera type uses 0.
                    lvEngines.setOnItemClickListener(DialogItemClickListener(fragment, this, 2))
                    this.setOnDismissListener(ColorCancelListener(fragment, 3))
                    if (fragment.mainActivity?.isFinishing == false) {
                        this.show()
                    }
                }
            }

            2 //show dialog for image format
            -> {
                // Same pattern as the search-engine dialog, driven by the stored image-format
                // index with 0 as its fallback.
                val selected2 = fragment.prefs?.getInt("dl_image_format") ?: 0
                fragment.context?.let { AppUtils.createTransparentDialog(it, DialogChooseLanguageBinding.inflate(LayoutInflater.from(it))) }?.apply {
                    setCancelable(true)
                    val tvTitle = findViewById<TextView>(R.id.heading)
                    val lvEngines = findViewById<ListView>(R.id.list_view_)
                    val ivClose = findViewById<ImageView>(R.id.iv_close)
                    val ivIcon = findViewById<ImageView>(R.id.icon)
                    ivClose.setOnClickListener(DialogDismissListener(this, 9))
                    ivIcon.setImageDrawable(fragment.resources.getDrawable(com.dravofen.qr.barcodescanner.barcodereader.R.drawable.img_1barchart))
                    tvTitle.text = fragment.getString(R.string.download_image_format)
                    val adapter = ChoiceArrayAdapter(
                        context,
                        fragment.imageFormatList!!,
                        selected2,
                        0
                    )
                    lvEngines.setAdapter(
                        adapter
                    )
                    lvEngines.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE)
                    lvEngines.setItemChecked(selected2, true)
                    lvEngines.setOnItemClickListener(
                        DialogItemClickListener(
                            fragment, this, 1
                        )
                    )
                    this.setOnDismissListener(ColorCancelListener(fragment, 1))
                    if (fragment.mainActivity?.isFinishing == false) this.show()
                }
            }

            // This variant sets only the title and close button and leaves the layout's default
            // icon in place.
            3 //show dialog for camera type
            -> {
                val selected3 = fragment.prefs?.getInt("dl_camera_type") ?: 0
                fragment.context?.let { AppUtils.createTransparentDialog(it, DialogChooseLanguageBinding.inflate(LayoutInflater.from(it))) }?.apply {
                    setCancelable(true)
                    val tvTitle = findViewById<TextView>(R.id.heading)
                    val lvEngines = findViewById<ListView>(R.id.list_view_)
                    val ivClose = findViewById<ImageView>(R.id.iv_close)
                    tvTitle.text = fragment.getString(R.string.select_camera)
                    ivClose.setOnClickListener(DialogDismissListener(this, 8))
                    val adapter = ChoiceArrayAdapter(
                        context,
                        fragment.cameraTypes!!,
                        selected3,
                        0
                    )
                    lvEngines.setAdapter(
                        adapter
                    )
                    lvEngines.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE)
                    lvEngines.setItemChecked(selected3, true)
                    lvEngines.setOnItemClickListener(
                        DialogItemClickListener(
                            fragment, this, 0
                        )
                    )
                    this.setOnDismissListener(ColorCancelListener(fragment, 0))
                    if (fragment.mainActivity?.isFinishing == false) {
                        this.show()
                    }
                }
            }

            4 //send feedback
            -> {
                fragment.mainActivity?.logEvent("settings_fragment_feedback")
                // Request code 230 identifies the feedback screen's result when it comes back to
                // the fragment's onActivityResult.
                fragment.startActivityForResult(
                    Intent(fragment.mainActivity, FeedbackActivity::class.java), 230
                )
            }

            5 // Custom theme
            -> {
                // Holds the two slider thumb drawables, filled at indices 0 and 1 below.
                val drawables = arrayOfNulls<Drawable>(2)
                val context = fragment.requireContext()
                // The sheet is created first so it can be handed to the apply, color and cancel
                // listeners before its content is set.
                val bottomSheetDialog = app.editor.EditorController(context, R.style.ThemeOverlay_MyApp_BottomSheetDialog)
                val inflate = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.fragment_custom_sheet, null)
                val background = inflate.findViewById<LinearLayout>(R.id.mainLayoutCustomThemeSheet)
                val ivCancel = inflate.findViewById<ImageView>(R.id.ivCancelCustomThemeSheet)
                val tvTextColor = inflate.findViewById<TextView>(R.id.tvTextColorBTND)
                val tvBackgroundColor = inflate.findViewById<TextView>(R.id.tvBackgroundColorBTND)
                val includeBackground = inflate.findViewById<FrameLayout>(R.id.includeCustomThemeBackground)
                val btnApply = inflate.findViewById<ConstraintLayout>(R.id.btnApplyCustomTheme)

                background.hideView()
                // This and the Ref holders below are shared by reference among several listeners,
                // so a value one listener writes is the value the others read later.
                val isSelectedBackgroundColor = Ref.BooleanRef().apply { element = true }

                tvTextColor.isClickable = true
                tvBackgroundColor.isClickable = true

                btnApply.setVisibility(View.VISIBLE)
                val isTextColorSelected = Ref.BooleanRef().apply { element = true }
                // Both colors stay null until a listener stores a picked value.
                val firstColor = Ref.ObjectRef<String?>()
                val secondColor = Ref.ObjectRef<String?>()
                val start = Ref.FloatRef()
                // The slider starts with its range covering the full span, from start = 0 to end =
                // 1.
                val end = Ref.FloatRef().apply { element = 1f }

                //init ui/theme colors.
                val v1 = inflate.findViewById<ConstraintLayout>(R.id.imageCardBackgroundColorCorner1)
                val v2 = inflate.findViewById<ConstraintLayout>(R.id.imageCardBackgroundColorCorner2)
                v1.isClickable = true
                v2.isClickable = true

                val rangeSliderAngle = inflate.findViewById<RangeSlider>(R.id.rangeSliderUI)
                val divider = inflate.findViewById<View>(R.id.divider4)

                // Two separate drawable instances are loaded so each thumb has its own object; !!
                // throws if the resource cannot be loaded.
                val t1 = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.toggle_thumb)!!
                val t2 = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.toggle_thumb)!!
                drawables[0] = t1
                drawables[1] = t2

                // The array is spread as varargs, and its order matches the order of the values
                // set on the next line.
                rangeSliderAngle.setCustomThumbDrawablesForValues(*drawables)
                rangeSliderAngle.setValues(listOf(start.element, end.element))
                // Gives the divider a starting white-to-black horizontal gradient, built from the
                // two color resources by the fragment's createGradient.
                divider.background = fragment.createGradient(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    R.color.white,
                    R.color.black
                )


                // The listener gets the same start, end and color holders, so moving the thumbs
                // updates the state the other listeners read.
                val slideListener = RangeSliderListener(start, end, firstColor, secondColor)

                // Registered after setValues, so the initial 0 and 1 values do not pass through
                // the listener.
                rangeSliderAngle.addOnChangeListener(slideListener)

                val customColorPicker: SatValPicker? = inflate.findViewById(R.id.satValPicker)
                val huePicker: HuePicker = inflate.findViewById(R.id.huePicker)
                val log1 = inflate.findViewById<TextView>(R.id.popularThemes)
                val bgColorTV = inflate.findViewById<TextView>(R.id.tvBgColor)
                val tvReset = inflate
                    .findViewById<ImageView>(R.id.btnResetCustomTheme)

                // The two corner views form a pair: each listener gets the clicked view and its
                // partner, plus 0 or 1 to tell which corner it handles.
                v1.setOnClickListener(BackgroundToggleListener(isTextColorSelected, v1, fragment, v2, 0))
                v2.setOnClickListener(BackgroundToggleListener(isTextColorSelected, v2, fragment, v1, 1))


                // Runs only when the reset view exists in the layout.
                tvReset?.setOnClickListener(ActionClickListener(17, log1, fragment))
                tvTextColor.setOnClickListener(StyleToggleListener(
                    isSelectedBackgroundColor,
                    tvTextColor,
                    fragment,
                    tvBackgroundColor,
                    includeBackground,
                    v2,
                    firstColor,
                    1
                ))
                // The apply listener gets every shared holder and the sheet itself, so it acts on
                // whatever the other listeners have stored by the time it is pressed.
                btnApply.setOnClickListener(ThemeApplyListener(
                    isSelectedBackgroundColor,
                    firstColor,
                    fragment,
                    secondColor,
                    isTextColorSelected,
                    bottomSheetDialog,
                    1
                ))
                // Uses the same listener type as the text-color tab, but with the seventh argument
                // and the final code (2 instead of 1) changed.
                tvBackgroundColor.setOnClickListener(StyleToggleListener(
                    isSelectedBackgroundColor,
                    tvTextColor,
                    fragment,
                    tvBackgroundColor,
                    includeBackground,
                    v2,
                    v1,
                    2
                ))

                // Hue changes are passed to the saturation/value picker, which may be null if the
                // layout lacks it.
                huePicker.setOnHuePickedListener(ColorPickListener2(customColorPicker, 1))
                // The color listener is attached only when the saturation/value picker exists, and
                // it receives the holders, labels, divider and sheet it updates.
                customColorPicker?.setOnColorSelectedListener(ColorAndScanHandler(
                    bottomSheetDialog,
                    isTextColorSelected,
                    firstColor,
                    secondColor,
                    customColorPicker,
                    log1,
                    isSelectedBackgroundColor,
                    bgColorTV,
                    divider,
                    fragment
                ))
                ivCancel.setOnClickListener(DialogButtonListener(bottomSheetDialog, 1))
                // The content must be set before show so the sheet opens with the inflated layout.
                bottomSheetDialog.setContentView(inflate)
                bottomSheetDialog.show()
            }

            6 //prev policy
            -> {
                // Calls isAppOpenAdShow with false before leaving for the external custom tab.
                fragment.mainActivity?.let { isAppOpenAdShow(it, false) }
                fragment.mainActivity?.let {
                    // Opens the privacy policy page in a custom tab tied to the activity.
                    AppUtils.openCustomTab(
                        it, "https://www.vendor.example/privacy-policy-apps.html"
                    )
                }
            }

            7 //do you like app
            -> {
                // Uses a different dialog binding from the list dialogs, one with a description
                // and a single button.
                fragment.context?.let { AppUtils.createTransparentDialog(it, DialogBinding.inflate(LayoutInflater.from(it))) }?.apply {
                    setCancelable(true)
                    val tvTitle = findViewById<TextView>(R.id.heading)
                    val tvDescription = findViewById<TextView>(R.id.tvDescription)
                    val ivClose = findViewById<ImageView>(R.id.iv_close)
                    val tvRate = findViewById<TextView>(R.id.tvButton)
                    tvTitle.text = fragment.resources.getString(R.string.do_you_like_app)
                    tvDescription.text = fragment.resources.getString(R.string.do_you_like_app_description)

                    ivClose?.setOnClickListener(DialogDismissListener(this, 7))
                    // The button listener gets code 16 along with the fragment and this dialog.
                    tvRate?.setOnClickListener(ActionClickListener(16, fragment, this))
                    if (fragment.mainActivity?.isFinishing == false) {
                        this.show()
                    }
                }
            }

            8 //premium screen
            -> {
                fragment.mainActivity?.let {
                    // Request code 1212 and the source label mark this launch as coming from
                    // settings.
                    startPremiumActivity(
                        it, 1212, NavigationTarget.PREMIUM, "settings"
                    )
                }
            }

            9 -> {
                // share app
                fragment.mainActivity?.logEvent("settings_fragment_share_app")
                // Calls isAppOpenAdShow with false before the share sheet takes the user out of
                // the app.
                fragment.mainActivity?.let { isAppOpenAdShow(it, false) }
                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.setType("text/plain")
                sharingIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "https://play.google.com/store/apps/dev?id=DEVELOPER_ID"
                )
                // The broadcast PendingIntent is what the chooser fires once a target is picked;
                // FLAG_MUTABLE lets the system add the chosen component to it, and
                // FLAG_UPDATE_CURRENT reuses request code 100 across taps.
                val pIntent = PendingIntent.getBroadcast(
                    fragment.context,
                    100,
                    Intent(fragment.context, BannerLogMessages::class.java),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
                // Passing the IntentSender to createChooser asks the system to report the user's
                // choice through the broadcast above.
                fragment.startActivity(
                    Intent.createChooser(
                        sharingIntent,
                        "Share via",
                        pIntent.intentSender
                    )
                )
            }

            10 //tap counter: enough quick taps start the installation id request
            -> {
                val currentTime = System.currentTimeMillis()
                // A gap longer than clickInterval starts a new run. Example: with a 500 ms
                // interval and a previous tap 800 ms ago, the count drops to 0, then becomes 1.
                if (currentTime - fragment.lastClickTime > fragment.clickInterval) {
                    fragment.clickCount = 0
                }
                fragment.clickCount++
                fragment.lastClickTime = currentTime

                // Runs on every tap, before the threshold check.
                ArrayCache.instance.tag("SettingFragment")
                CrashReporter.report()
                // Cancels the pending reset so that only the latest tap's delayed reset stays
                // scheduled.
                fragment.handler.removeCallbacks(fragment.resetRunnable)
                // Reaching requiredClicks clears the count first, so the next run must start again
                // from one.
                if (fragment.clickCount >= fragment.requiredClicks) {
                    fragment.clickCount = 0
                    // requireActivity throws if the fragment is no longer attached when the
                    // threshold is reached.
                    val activity: Activity = fragment.requireActivity()
                    // The installation ID is fetched asynchronously, and the completed task is
                    // delivered to SwitchingCallback with code 16 on this activity.
                    com.google.firebase.installations.FirebaseInstallations.getInstance().id
                        .addOnCompleteListener(SwitchingCallback(activity, 16) as com.google.android.gms.tasks.OnCompleteListener<String>)
                } else {
                    // If no further tap comes within clickInterval, resetRunnable runs on the
                    // fragment's handler.
                    fragment.handler.postDelayed(
                        fragment.resetRunnable, fragment.clickInterval
                    )
                }
            }

            else //show rating dialog
            -> fragment.mainActivity?.let {
                // Opens the rating dialog with ResultDefaultAction(18) as its result handler and
                // false as the final flag.
                AppUtils.showRatingDialog(
                    it, ResultDefaultAction(18), false
                )
            }
        }
    }
}
