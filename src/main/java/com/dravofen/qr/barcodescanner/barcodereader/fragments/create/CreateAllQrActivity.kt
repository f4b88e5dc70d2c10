/*
 * Shows one create form, chosen by the "filter_type" extra, and turns what the user enters into
 * either a result for the caller or a generated code. onCreate stores the "is_from_business" and
 * "filter_type" extras in companion fields, sets the header title and commits the matching
 * fragment into fragment_container, which getFragment reads back as a BaseCreateFragment. When
 * confirm or Enter fires, business mode sends the form's content back with setResult and finishes.
 * Otherwise saveBarcode either renders a 1D or 2D format directly, stores it on an IO coroutine
 * and opens ViewQrActivity, or hands the text to QrStyleActivity. The companion fields belong to
 * the class rather than one instance, so they keep the values set by the most recent onCreate.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.create

import app.actions.PermissionCallback
import actions.ResultTypes
import app.actions.ScanState
import app.actions.ScanResultHelper
import com.google.zxing.MultiFormatWriter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import barcode.BarcodeImageGenerator
import callbacks.CallbackHolder
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.BaseActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.BarcodeFormattedValues
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ViewQrActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStyleActivity
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.hm.admanagerx.isAppOpenAdShow
import com.hm.admanagerx.isPremium
import com.hm.admanagerx.utility.logEvent
import app.qr.listeners.BarcodeDefaults
import app.qr.listeners.BaseCreateFragment
import app.qr.listeners.CreateAllClickListener
import records.ScanRecordSaver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.location.LocationProvider
import app.ui2.PrefsStore
import app.database.GenerateData
import app.main.handlers.AppState
import storage.saveBitmap
import app.binding.IncludedLayoutBinding
import app.binding.ScanResultBinding

class CreateAllQrActivity : BaseActivity() {
    /**
     * Stays null until onCreate inflates it; header is read through it and force-unwrapped in
     * several places, so header must not be used before onCreate has run.
     */
    var binding: IncludedLayoutBinding? = null

    /** The header bar: back icon, title, menu and the cancel view that replaces them. */
    val header: ScanResultBinding? get() = binding?.includedBinding as ScanResultBinding?
    val pickRequestCode = 2222

    /**
     * Shared by every instance: isFromBusiness is reassigned on each onCreate, while filterType
     * changes only when a "filter_type" extra is present, so a launch without that extra keeps the
     * previous type.
     */
    companion object {
        var isFromBusiness = false
        var filterType: String? = null
    }

    /**
     * Same branch as the Enter key in onKeyUp, except that this path also submits for the TEXT
     * type.
     */
    fun submit() {
        if (isFromBusiness) {
            returnResult()
        } else {
            saveBarcode()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result that carries data counts; if the URI is missing or
        // AppUtils.getContactFromUri returns null, the form is left as it was.
        if (requestCode == pickRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            data.data?.let { uri ->
                AppUtils.getContactFromUri(this, uri)?.let { contact ->
                    getFragment()?.showPhone(contact)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.updateStatusBar(this)
        // The binding has to exist before setContentView and before any read of header, which is
        // derived from binding.includedBinding.
        binding = IncludedLayoutBinding.inflate(layoutInflater)
        setContentView(binding!!.rootView)
        binding?.apply {
            // The action view and content frame start hidden; the icon and action view get
            // listeners that differ only in the number passed, 0 and 1.
            AppUtils.setViewGone(header!!.actionView)
            AppUtils.setViewGone(header!!.contentFrame)
            header!!.iconView.setOnClickListener(CreateAllClickListener(this@CreateAllQrActivity, 0))
            header!!.actionView.setOnClickListener(CreateAllClickListener(this@CreateAllQrActivity, 1))
        }
        logEvent("create_qr_activity")
        getIntent()?.let {
            // Without the extra this falls back to false, so a launch that does not set it always
            // runs in the save path, not the return-result path.
            isFromBusiness = it.getBooleanExtra("is_from_business", false)
        }
        getIntent()?.let { it ->
            it.getStringExtra("filter_type")?.let { filterType ->
                CreateAllQrActivity.filterType = filterType
                // The event name carries the raw type, so "WIFI" logs "create_qr_activity_WIFI".
                logEvent("create_qr_activity_$filterType")
                // Each branch sets the title and yields a fragment, or null in the clipboard case
                // after finishing; the trailing let commits a non-null fragment with commitNow, so
                // it is attached before onCreate returns.
                when (filterType) {
                    "TEXT" -> {
                        header?.titleText?.text = getString(R.string.create_type_text)
                        CreateQrCodeTextFragment()
                    }
                    "URL" -> {
                        header?.titleText?.text = getString(R.string.result_uri)
                        CreateQrCodeUrlFragment()
                    }
                    "WIFI" -> {
                        header?.titleText?.text = getString(R.string.create_type_wifi)
                        WifiCreateQrFragment()
                    }
                    "ISBN" -> {
                        header?.titleText?.text = getString(R.string.create_type_isbn)
                        ISBNCreateQrFragment()
                    }
                    "EMAIL_ADDRESS" -> {
                        header?.titleText?.text = getString(R.string.create_type_email)
                        EmailCreateQrFragment()
                    }
                    "TEL" -> {
                        header?.titleText?.text = getString(R.string.create_type_phone)
                        PhoneCreateQrFragment()
                    }
                    "SMS" -> {
                        header?.titleText?.text = getString(R.string.create_type_sms)
                        SmsCreateQrFragment()
                    }
                    "My QR" -> {
                        header?.titleText?.text = getString(R.string.create_type_my_qr)
                        MyQRCreateQrFragment()
                    }
                    "PRODUCT" -> {
                        header?.titleText?.text = getString(R.string.create_type_product)
                        ProductCreateQrFragment()
                    }
                    "GEO" -> {
                        header?.titleText?.text = getString(R.string.create_type_geo)
                        GeoCreateQrFragment()
                    }
                    "CALENDAR" -> {
                        header?.titleText?.text = getString(R.string.create_type_calendar)
                        CalenderCreateQrFragment()
                    }
                    "APPS" -> {
                        header?.titleText?.text = getString(R.string.create_type_apps)
                        // Hides the action view for this type; onCreate has already hidden it once
                        // above.
                        binding?.let { it1 ->
                            AppUtils.setViewGone(this@CreateAllQrActivity.header!!.actionView)
                        }
                        // The form receives the business flag as an argument, and its callback
                        // swaps the header's icon, title and secondary view for the progress view
                        // once it reports a size above zero.
                        AppsCreateQrCodeFragment().apply {
                            var bundle = Bundle()
                            bundle.putBoolean("isFromBusiness", isFromBusiness)
                            arguments = bundle
                            // CallbackHolder keeps a single callback that captures this activity;
                            // onDestroy sets it back to null so the finished activity is no longer
                            // referenced from it.
                            CallbackHolder.callback = { size ->
                                if (size > 0) {
                                    this@CreateAllQrActivity.binding?.apply {
                                        AppUtils.setViewGone(header!!.iconView)
                                        AppUtils.setViewGone(header!!.titleText)
                                        AppUtils.setViewGone(header!!.secondaryView)
                                        header!!.progressView.visibility = View.VISIBLE
                                    }
                                }
                            }
                        }
                    }
                    "Facebook" -> {
                        header?.titleText?.text = getString(R.string.create_type_facebook)
                        FacebookCreateQrFragment()
                    }
                    "Twitter" -> {
                        header?.titleText?.text = getString(R.string.create_type_twitter)
                        TwitterCreateQrFragment()
                    }
                    "Youtube" -> {
                        header?.titleText?.text = getString(R.string.create_type_youtube)
                        YoutubeCreateQrFragment()
                    }
                    "Whatsapp" -> {
                        header?.titleText?.text = getString(R.string.create_type_whatsapp)
                        WhatsappCreateQrFragment()
                    }
                    "Viber" -> {
                        header?.titleText?.text = getString(R.string.create_type_viber)
                        ViberCreateQrFragment()
                    }
                    "Instagram" -> {
                        header?.titleText?.text = getString(R.string.create_type_instagram)
                        InstagramCreateQrFragment()
                    }
                    "Spotify" -> {
                        header?.titleText?.text = getString(R.string.create_type_spotify)
                        SpotifyCreateQrFragment()
                    }
                    "Bitcoin" -> {
                        header?.titleText?.text = getString(R.string.create_type_bitcoin)
                        BitcoinCreateQrFragment()
                    }
                    "Paypal" -> {
                        header?.titleText?.text = getString(R.string.create_type_paypal)
                        PaypalCreateQrFragment()
                    }
                    "ADDRESSBOOK" -> {
                        header?.titleText?.text = getString(R.string.create_type_contact)
                        ContactCreateQrFragment()
                    }
                    "TYPE_CLIPBOARD" -> {
                        // The text comes from AppState.adUnitId; null, an empty string and the
                        // literal text "null" all count as nothing to use.
                        val clipboard = AppState.adUnitId
                        if (clipboard != null && clipboard != "" && clipboard != "null") {
                            val barcodeFragment = object : BarcodeFormattedValues {
                                override val taggedValues: Array<out Pair<Any?, String?>> get() = arrayListOf<Pair<Int, String>>().apply {
                                    // Content longer than 300 characters is cut to its first 300,
                                    // so a 450-character text is stored as 300 characters under
                                    // create_tag_content.
                                    val finalResult = if (clipboard.length > 300) clipboard.substring(0, 300) else clipboard
                                    this.add(Pair(R.string.create_tag_content, finalResult))
                                }.toTypedArray()

                                // Applies the same 300-character cut, and this string is what goes
                                // into the result or the style screen below.
                                override fun toString(): String = if (clipboard.length > 300) {
                                    clipboard.substring(0, 300)
                                } else {
                                    clipboard
                                }
                            }
                            // In business mode the text goes straight back as "result_content";
                            // otherwise it becomes BarcodeDefaults.defaultValue and
                            // QrStyleActivity opens with the localized text label as its
                            // filter_type.
                            if (isFromBusiness) {
                                val result = Intent()
                                result.putExtra("result_content", barcodeFragment.toString())
                                setResult(Activity.RESULT_OK, result)
                            } else {
                                BarcodeDefaults.defaultValue = barcodeFragment
                                startActivity(
                                    Intent(
                                        this,
                                        QrStyleActivity::class.java
                                    ).putExtra("qr_style_obj", barcodeFragment.toString()).putExtra("filter_type", getString(R.string.create_type_text))
                                )
                            }
                            // Both paths finish this activity, and the null result stops the let
                            // below from committing a fragment.
                            finish()
                            null
                        } else {
                            // If there is no usable text, a toast is shown and the plain text form
                            // is used as a fallback.
                            AppUtils.showToast(this, getString(R.string.create_clipboard_empty))
                            header?.titleText?.text = getString(R.string.create_type_text)
                            CreateQrCodeTextFragment()
                        }
                    }
                    else -> {
                        // Any type not listed above goes to the generic form with the raw type in
                        // its "type" argument; the title changes only when a "main_frag_type"
                        // extra is present.
                        Create2DAndBarcodeFragment().apply {
                            arguments = bundleOf("type" to filterType)
                            var title = it.getStringExtra("main_frag_type")
                            if (title != null) {
                                this@CreateAllQrActivity.header?.titleText?.text = title
                            }
                        }
                    }
                }?.let { fragment ->
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, fragment).commitNow()
                    getFragment()
                }
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared callback set in the APPS branch, so CallbackHolder stops holding this
        // activity.
        CallbackHolder.callback = null
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Enter is consumed for every type and never reaches super; for TEXT it submits nothing,
        // and for every other type it acts like submit.
        return if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (filterType != "TEXT") {
                if (isFromBusiness) {
                    returnResult()
                } else {
                    saveBarcode()
                }
            }
            true
        } else super.onKeyUp(keyCode, event)
    }

    /**
     * A safe cast, so when there is no fragment or it is not a BaseCreateFragment the result is
     * null and every caller's ?. chain does nothing.
     */
    fun getFragment(): BaseCreateFragment? = supportFragmentManager.findFragmentById(R.id.fragment_container) as? BaseCreateFragment

    /** The confirm button of every create form. */
    fun handleConfirm() = submit()

    /**
     * When the content is empty or the text "null" the activity stays open; otherwise the keyboard
     * is hidden first, then the text goes back as "result_content" before finish.
     */
    fun returnResult() {
        getFragment()?.getContent()?.let {
            if (it.toString().length <= 0 || it.toString() == "null") return@let
            val inputMethodManager =
                getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
            }
            val result = Intent()
            result.putExtra("result_content", it.toString())
            setResult(Activity.RESULT_OK, result)
            finish()
        }
    }

    /**
     * Publishes the form's content through BarcodeDefaults and AppState, then chooses between
     * direct rendering for barcode formats and the styling screen for other types.
     */
    fun saveBarcode() {
        getFragment()?.getContent()?.let {
            AppState.currentValues = null
            AppState.rewardCount = 0
            BarcodeDefaults.index = 0

            BarcodeDefaults.defaultValue = it

            // Maps the type key to an index, so "WIFI" gives 9 and "GEO" gives 10; "My QR" and
            // "ADDRESSBOOK" both give 1, and any unlisted key, or a null filterType, leaves 0.
            filterType?.let { type -> BarcodeDefaults.index = when (type) {
                "TEXT" -> 7
                "URL" -> 8
                "WIFI" -> 9
                "ISBN" -> 3
                "EMAIL_ADDRESS" -> 2
                "TEL" -> 4
                "SMS" -> 6
                "GEO" -> 10
                "CALENDAR" -> 11
                "PRODUCT" -> 5
                "My QR" -> 1
                "ADDRESSBOOK" -> 1
                else -> 0
            } }
            // The state resets and BarcodeDefaults.defaultValue above run before this check, so empty
            // or "null" content still clears AppState.currentValues and rewardCount, then stops
            // here.
            if (it.toString().length <= 0 || it.toString() == "null") return@let
            // One more of the day's creations, which the create grid's free limit counts
            // (ItemClickListener): a code made, not one the encoder refuses.
            val counted = { PrefsStore.getInstance(this).apply { putInt2("daily_creations_count", getInt("daily_creations_count") + 1) } }
            // The type is copied into a local val so that the smart cast to non-null holds through
            // the membership check and the code below.
            val barcodeTypeSet = filterType
            // 1D and 2D barcode formats are rendered and saved directly instead of being styled
            if (barcodeTypeSet != null && barcodeTypeSet in setOf(
                    "PDF417", "DATA_MATRIX", "CODE_128", "ITF", "ISBN", "AZTEC", "EAN_8",
                    "UPC_A", "UPC_E", "PRODUCT", "CODEBAR", "CODE_39", "CODE_93", "EAN_13"
                )
            ) {
                val barcodeType = barcodeTypeSet
                // ResultTypes supplies the string resource used as the record's type label, and
                // AppUtils.formatFromName supplies the encoder format for the same name.
                val resultTypeModule = ResultTypes.moduleForType(barcodeType)
                val barcodeText = it.toString()
                val string = this.getString(resultTypeModule.type)
                val barcodeFormat = AppUtils.formatFromName(barcodeType)
                // AZTEC and DATA_MATRIX are drawn as 1000x1000 squares; the other formats in the
                // set are drawn at 500x200.
                val bitmap = if (barcodeType == "AZTEC" || barcodeType == "DATA_MATRIX") {
                    BarcodeImageGenerator.generate(this, barcodeText, barcodeFormat, 1000, 1000)
                } else {
                    BarcodeImageGenerator.generate(this, barcodeText, barcodeFormat, 500, 200)
                }
                // Location is read here on the main thread and captured by the coroutine, so both
                // record paths below use the same coordinates.
                var saveLat = LocationProvider.latitude()
                var saveLng = LocationProvider.longitude()
                // If the generator returns null, nothing is saved and no result screen opens; the
                // encoder's error (a wrong check digit, a wrong length) says why.
                if (bitmap == null) {
                    try {
                        // The encoder is run again only to obtain its exception message for the
                        // toast; if it does not throw, no message is shown.
                        MultiFormatWriter().encode(barcodeText, barcodeFormat, 500, 200)
                    } catch (e: Exception) {
                        AppUtils.showToast(this, ScanResultHelper.translateErrorMessage(this, e.message.orEmpty(), barcodeText))
                    }
                } else {
                    // The daily count goes up only when a bitmap was produced.
                    counted()
                }
                bitmap?.let { bitmap1 ->

                    CoroutineScope(Dispatchers.IO).launch {
                        val timeStamp = System.currentTimeMillis()
                        // Stays 0 unless the duplicate lookup below runs and replaces it.
                        var existingCount: Int? = 0
                        // Saves the bitmap as a JPEG at quality 50; if saveBitmap returns null,
                        // the path becomes an empty string.
                        val generatedImagPath = bitmap1.let { bitmap ->
                            saveBitmap(
                                    this@CreateAllQrActivity,
                                bitmap,
                                quality = 50,
                                extension = ".jpg"
                            )}.orEmpty()

                        // With the "saveHistory" preference off, a record object is still built
                        // for c_2.a, but nothing is written to the database.
                        if (PrefsStore.getInstance(this@CreateAllQrActivity)
                                .getBoolean("saveHistory")
                        ) {
                            var imaPath = generatedImagPath
                            val isSkipDuplicate = PrefsStore.getInstance(this@CreateAllQrActivity).getBoolean("duplicate_scanning")
                            // When "duplicate_scanning" is false, the id and count of earlier
                            // records with the same text are looked up; when it is true, the id
                            // stays null and the count stays 0.
                            val existingRecordId = if (!isSkipDuplicate) {
                                // Check for an existing record of the same code
                                val existingId = ScanDatabase.getInstance(this@CreateAllQrActivity).scanDataDao().findNoteByText(barcodeText)
                                existingCount = ScanDatabase.getInstance(this@CreateAllQrActivity).scanDataDao().countByCode(barcodeText)
                                existingId
                            } else null
                            val generateData = GenerateData(
                                barcodeText,
                                string,
                                imaPath,
                                timeStamp.toString(),
                                AppUtils.timeFormat.format(timeStamp),
                                existingRecordId,
                                existingCount,
                                null,
                                saveLat,
                                saveLng
                            )
                            // The record is stored in c_2.a and then read back; the uid returned
                            // by ScanRecordSaver.insertScan is narrowed to Int and written onto
                            // it, and the same duplicate preference is passed in.
                            com.facebook.appevents.c_2.a = generateData
                            ScanState.currentItem = null
                            com.facebook.appevents.c_2.a?.let { generateDataItem ->
                                    val uid = ScanRecordSaver.insertScan(ScanDatabase.getInstance(this@CreateAllQrActivity).scanDataDao(), this@CreateAllQrActivity, generateData, PrefsStore.getInstance(this@CreateAllQrActivity).getBoolean("duplicate_scanning")).toInt()
                                generateDataItem.uid = uid
                            }
                            // c_2.h0 runs only for users for whom isPremium is false.
                            if (!this@CreateAllQrActivity.isPremium()) {
                                com.bumptech.glide.c_2.h0(this@CreateAllQrActivity)
                            }
                        } else {
                            // Without history, the record has a null id and a count of 0 and is
                            // never inserted.
                            com.facebook.appevents.c_2.a = GenerateData(barcodeText, string, generatedImagPath, timeStamp.toString(), AppUtils.timeFormat.format(timeStamp),
                                null,
                                0,
                                null,
                                saveLat,
                                saveLng
                            )

                        }
                        // ViewQrActivity receives the raw text and the type key, and its action is
                        // set to "show_ad".
                        withContext(Dispatchers.Main) {
                            startActivity(
                                Intent(
                                    this@CreateAllQrActivity,
                                    ViewQrActivity::class.java
                                ).putExtra("barcode_result", barcodeText)
                                    .putExtra("barcode_type", barcodeType).also { it.action = "show_ad" })
                        }
                    }
                }
                // Leaves the let so that barcode formats never reach the styling path below.
                return@let
            }
            // Non-barcode types are counted and passed on to QrStyleActivity; here the filter_type
            // extra is the localized type label, not the raw key, and a null filterType skips both
            // the count and the screen.
            filterType?.let { barcodeType ->
                counted()
                val string = this.getString(ResultTypes.moduleForType(barcodeType).type)
                startActivity(
                    Intent(
                        this,
                        QrStyleActivity::class.java
                    ).putExtra("qr_style_obj", it.toString()).putExtra("filter_type", string)
                )
            }
        }
    }

    fun requestContactsPermission() {
        // isAppOpenAdShow is called with false before the permission request is made.
        isAppOpenAdShow(this, false)
        val permissionCallback = PermissionCallback(this, 1)
        // Passes the READ_CONTACTS permission and a PermissionCallback built with this activity
        // and 1 to c_2.d.
        com.facebook.appevents.c_2.d(
            this,
            arrayOf("android.permission.READ_CONTACTS"),
            null,
            permissionCallback
        )
    }


}
