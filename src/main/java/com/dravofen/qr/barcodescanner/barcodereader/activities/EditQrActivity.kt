/*
 * Lets the user edit a code that was scanned or generated earlier, then saves the edited content
 * back. onCreate reads an edit type and a JSON record from PrefsStore and turns the record into a
 * ScanDataEntity or a GenerateData. It maps the record's kind to a qrType key, and
 * showFragmentForType puts the matching create fragment into contentFrame. saveAndFinish runs from
 * the Enter key or the click listeners: it reads the fragment's content, checks that a bitmap can
 * be rendered, and writes the update to ScanDatabase on an IO coroutine before returning an
 * "isEdited" result. The fields scanResult, createdResult and qrType carry state from onCreate to
 * saveAndFinish and onKeyUp, so onCreate must run first.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.actions.PermissionCallback
import app.actions.ScanResultHelper
import app.actions.ScanState
import barcode.BarcodeImageGenerator
import app.binding.IncludedLayoutBinding
import app.binding.ScanResultBinding
import app.ui.actions.EditQrClickListener
import app.ui2.PrefsStore
import app.ui2.SocialLinkPatterns
import app.database.GenerateData
import app.database.ScanDataEntity
import app.scan.history.HistoryViewModel
import app.qr.listeners.BaseCreateFragment
import storage.BitmapSaver
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.BitcoinCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.CalenderCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.ContactCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.ContactScanQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.Create2DAndBarcodeFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.CreateQrCodeTextFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.CreateQrCodeUrlFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.EmailCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.FacebookCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.GeoCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.ISBNCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.InstagramCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.MyQRCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.PaypalCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.PhoneCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.ProductCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.SmsCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.SpotifyCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.TwitterCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.ViberCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.WhatsappCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.WifiCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.YoutubeCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.utils.classifyBarcodeType
import com.dravofen.qr.barcodescanner.barcodereader.utils.exportFolderName
import com.dravofen.qr.barcodescanner.barcodereader.utils.formatFromName
import com.dravofen.qr.barcodescanner.barcodereader.utils.formatToFlag
import com.dravofen.qr.barcodescanner.barcodereader.utils.readContact
import com.dravofen.qr.barcodescanner.barcodereader.utils.setViewGone
import com.dravofen.qr.barcodescanner.barcodereader.utils.showToast
import com.dravofen.qr.barcodescanner.barcodereader.utils.updateStatusBar
import com.facebook.appevents.c_2
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.zxing.Result
import com.google.zxing.client.result.ResultParser
import com.hm.admanagerx.isAppOpenAdShow
import com.hm.admanagerx.utility.logEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * Only one of scanResult and createdResult is filled per launch, and saveAndFinish uses that to
 * pick which record to update.
 */
class EditQrActivity : BaseActivity() {

    /**
     * Set in onCreate before any other use. Every access casts includedBinding to
     * ScanResultBinding, so a layout whose included binding is another type would throw
     * ClassCastException on the first cast.
     */
    private var binding: IncludedLayoutBinding? = null

    /**
     * Filled only when the edit type is "Scan". saveAndFinish rewrites its scannedCode and result
     * JSON and stores it through the scan DAO.
     */
    var scanResult: ScanDataEntity? = null

    /**
     * Filled only when the edit type is "Generate". saveAndFinish updates its scannedCode and
     * image path.
     */
    var createdResult: GenerateData? = null

    /**
     * Set once in onCreate from the record's kind, and later narrowed by barcode format. It
     * chooses the fragment, whether Enter saves, the bitmap size, and the format passed to
     * BarcodeImageGenerator through formatFromName.
     */
    private var qrType: String? = null

    /**
     * onActivityResult treats a successful return with this request code as a picked contact.
     */
    val imagePickRequestCode = 2222

    companion object {
        const val defaultValue2 = 0

        // Lets click listeners run the default back handling of the activity
        @JvmStatic
        fun callSuperOnBackPressed(activity: EditQrActivity) {
            activity.callSuperOnBackPressed()
        }
    }

    /**
     * The companion function cannot call super on an instance, and a super call is only allowed
     * inside the class, so this private method lets it reach the base back handling.
     */
    private fun callSuperOnBackPressed() {
        super.onBackPressed()
    }

    /**
     * Acts only when all three hold: the request code matches, the result is RESULT_OK, and an
     * Intent came back. Any other result is ignored after the base call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == imagePickRequestCode && resultCode == RESULT_OK && data != null) {
            val uri = data.data
            uri?.let {
                // readContact turns the returned Uri into contact info; a null result drops the
                // pick silently.
                val info = readContact(this@EditQrActivity, it)
                if (info != null) {
                    // Forward the parsed contact to the active create fragment
                    val currentFragment = supportFragmentManager.findFragmentById(R.id.contentFrame)
                    // The as? cast yields null when the frame holds no BaseCreateFragment, and
                    // then showPhone is not called.
                    val createFragment = currentFragment as? BaseCreateFragment
                    createFragment?.showPhone(info)
                }
            }
        }
    }

    /**
     * Order matters here: the binding must be inflated and set as the content view before the
     * views are hidden or given listeners, and the fragment is chosen last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateStatusBar(this@EditQrActivity)
        binding = IncludedLayoutBinding.inflate(layoutInflater)
        setContentView(binding!!.rootView)
        requestLocationPermissions()
        // The action view and the content frame start hidden.
        setViewGone((binding!!.includedBinding as ScanResultBinding).actionView)
        setViewGone((binding!!.includedBinding as ScanResultBinding).contentFrame)
        (binding!!.includedBinding as ScanResultBinding).iconView.setOnClickListener(
            EditQrClickListener(this@EditQrActivity, 0)
        )
        (binding!!.includedBinding as ScanResultBinding).actionView.setOnClickListener(
            EditQrClickListener(this@EditQrActivity, 1)
        )
        // Both keys must have been written to PrefsStore by the caller before this activity
        // starts. Any edit type other than "Scan" or "Generate" skips both branches, so no
        // fragment is added.
        val type = PrefsStore.getInstance(this@EditQrActivity).getString("edit_type")
        val qrValue = PrefsStore.getInstance(this@EditQrActivity).getString("edit_result")

        val gson = GsonBuilder()
            .serializeNulls()
            .create()
        // Scan branch: the stored record holds a zxing Result as JSON in its result field. That
        // Result is parsed again so the app's own type labels can be recomputed.
        if (type == "Scan") {
            logEvent("edit_qr_activity_from_scan")
            scanResult = gson.fromJson(qrValue, ScanDataEntity::class.java)
            // The record is pushed into the view model's errors LiveData; saveAndFinish sets it
            // back to null when it finishes.
            viewModel.errors.value = scanResult
            val qrCodeResult = gson.fromJson(scanResult?.result, Result::class.java)
            // If the inner JSON gives no Result, the branch ends here and no fragment is shown.
            if (qrCodeResult != null) {
                val notification = ResultParser.parseResult(qrCodeResult)
                // module.type is a string resource id. Its text is classified into a label, and
                // the when below maps the label to a key; for example "Wi-Fi" becomes "WIFI" and
                // "PayPal" becomes "Paypal". A label not listed gives "", which later reaches the
                // generic barcode fragment with an empty title.
                val module =
                    ScanResultHelper.createResultTypeModule(this@EditQrActivity, notification)
                val avFormat = qrCodeResult.barcodeFormat
                // The numeric flag from formatToFlag is used only in the refinement below, which
                // splits TEXT and PRODUCT results by barcode format.
                val format = avFormat.formatToFlag()
                qrType =
                    when (getString(module.type).classifyBarcodeType()) {
                        "Website" -> {
                            "URL"
                        }

                        "Text" -> {
                            "TEXT"
                        }

                        "SMS" -> {
                            "SMS"
                        }

                        "Wi-Fi" -> {
                            "WIFI"
                        }

                        "Phone" -> {
                            "TEL"
                        }

                        "Address Book", getString(R.string.contacts) -> {
                            "ADDRESSBOOK"
                        }

                        "Email" -> {
                            "EMAIL_ADDRESS"
                        }

                        "Event" -> {
                            "CALENDAR"
                        }

                        "Geo Location" -> {
                            "GEO"
                        }

                        "Apps" -> {
                            "APPS"
                        }

                        "Facebook" -> {
                            "Facebook"
                        }

                        "Youtube" -> {
                            "Youtube"
                        }

                        "Spotify" -> {
                            "Spotify"
                        }

                        "PayPal" -> {
                            "Paypal"
                        }

                        "Bitcoin" -> {
                            "Bitcoin"
                        }

                        "Instagram" -> {
                            "Instagram"
                        }

                        "Viber" -> {
                            "Viber"
                        }

                        "Whatsapp" -> {
                            "Whatsapp"
                        }

                        "Twitter" -> {
                            "Twitter"
                        }

                        "Product" -> {
                            "PRODUCT"
                        }

                        "ISBN" -> {
                            "ISBN"
                        }

                        "Data Matrix" -> {
                            "DATA_MATRIX"
                        }

                        "PDF 417" -> {
                            "PDF417"
                        }

                        "Aztec" -> {
                            "AZTEC"
                        }

                        "EAN 13" -> {
                            "EAN_13"
                        }

                        "EAN 8" -> {
                            "EAN_8"
                        }

                        "UPC E" -> {
                            "UPC_E"
                        }

                        "UPC A" -> {
                            "UPC_A"
                        }

                        "Code 128" -> {
                            "CODE_128"
                        }

                        "Code 93" -> {
                            "CODE_93"
                        }

                        "Code 39" -> {
                            "CODE_39"
                        }

                        "Codabar" -> {
                            "CODEBAR"
                        }

                        "ITF" -> {
                            "ITF"
                        }

                        else -> ""
                    }
                // Refine plain text and product results by the scanned barcode format
                if (qrType == "TEXT" && format == 16) {
                    // For example, a TEXT result with flag 16 becomes DATA_MATRIX and one with
                    // flag 2048 becomes PDF417, so the barcode editor opens instead of the plain
                    // text editor. Keys other than TEXT and PRODUCT are never changed here.
                    qrType = "DATA_MATRIX"
                } else if (qrType == "TEXT" && format == 2048) {
                    qrType = "PDF417"
                } else if (qrType == "TEXT" && format == 4096 ||
                    qrType == "TEXT" && format == 4096
                ) {
                    qrType = "AZTEC"
                } else if (qrType == "TEXT" && format == 1) {
                    qrType = "CODE_128"
                } else if (qrType == "TEXT" && format == 4) {
                    qrType = "CODE_93"
                } else if (qrType == "TEXT" && format == 2) {
                    qrType = "CODE_39"
                } else if (qrType == "TEXT" && format == 8) {
                    qrType = "CODEBAR"
                } else if (qrType == "TEXT" && format == 128) {
                    qrType = "ITF"
                } else if (qrType == "PRODUCT" && format == 64) {
                    qrType = "EAN_8"
                } else if (qrType == "PRODUCT" && format == 32) {
                    qrType = "EAN_13"
                } else if (qrType == "PRODUCT" && format == 512) {
                    qrType = "UPC_A"
                } else if (qrType == "PRODUCT" && format == 1024) {
                    qrType = "UPC_E"
                }
                // This check runs after the format refinement, so a TEXT result already turned
                // into a barcode key is not tested. Regex.matches needs the whole scanned code to
                // match BITCOIN_URL, not just part of it.
                if (qrType == "URL" || qrType == "TEXT") {
                    scanResult?.scannedCode?.let {
                        val pattern = SocialLinkPatterns.BITCOIN_URL
                        if (pattern.toRegex().matches(it)) {
                            qrType = "Bitcoin"
                        }
                    }
                }
                // qrType cannot be null here, because every branch of the when above assigns a
                // string, even if that string is "".
                showFragmentForType(qrType!!, isScan = true)
            }
        } else if (type == "Generate") {
            logEvent("edit_qr_activity_from_create")
            // Generate branch: scannedType is classified and then compared with both English
            // literals and localized strings. The first matching branch wins. Unlike the scan
            // branch, "Address Book" maps to "My QR" here, while only the localized contacts
            // string gives "ADDRESSBOOK".
            createdResult = gson.fromJson(qrValue, GenerateData::class.java)
            viewModel.errors.value = createdResult
            qrType = (createdResult?.scannedType).classifyBarcodeType()
            qrType = when (qrType) {
                "Website", getString(R.string.website) -> "URL"
                "Text", getString(R.string.plain_text) -> "TEXT"
                "SMS", getString(R.string.sms) -> "SMS"
                "Wi-Fi", getString(R.string.wifi) -> "WIFI"
                "Phone", getString(R.string.phone) -> "TEL"
                getString(R.string.contacts) -> "ADDRESSBOOK"
                "Address Book", getString(R.string.my_me_qr) -> "My QR"
                "Email", getString(R.string.email) -> "EMAIL_ADDRESS"
                "Event", getString(R.string.event) -> "CALENDAR"
                "Geo Location", getString(R.string.geo) -> "GEO"
                "Apps", getString(R.string.apps) -> "APPS"
                "Product", getString(R.string.product) -> "PRODUCT"
                "ISBN", getString(R.string.isbn) -> "ISBN"
                "Data Matrix", getString(R.string.data_matrix) -> "DATA_MATRIX"
                // The social and barcode types below match only their localized string, so a
                // stored English label that differs from the current locale's text falls through
                // to "".
                getString(R.string.facebook) -> "Facebook"
                getString(R.string.youtube) -> "Youtube"
                getString(R.string.spotify) -> "Spotify"
                getString(R.string.paypal) -> "Paypal"
                getString(R.string.bitcoin) -> "Bitcoin"
                getString(R.string.instagram) -> "Instagram"
                getString(R.string.viber) -> "Viber"
                getString(R.string.whatsapp) -> "Whatsapp"
                getString(R.string.twitter), getString(R.string.x_twitter) -> "Twitter"
                getString(R.string.pdf_417) -> "PDF417"
                getString(R.string.aztec) -> "AZTEC"
                getString(R.string.ean_13) -> "EAN_13"
                getString(R.string.ean_8) -> "EAN_8"
                getString(R.string.upc_e) -> "UPC_E"
                getString(R.string.upc_a) -> "UPC_A"
                getString(R.string.code_128) -> "CODE_128"
                getString(R.string.code_93) -> "CODE_93"
                getString(R.string.code_39) -> "CODE_39"
                getString(R.string.codabar) -> "CODEBAR"
                getString(R.string.itf) -> "ITF"
                else -> ""
            }
            // As in the scan branch, qrType is always set to some string before this call, so the
            // !! does not fail.
            showFragmentForType(qrType!!, isScan = false)
        }
    }

    /**
     * Enter is consumed in both cases by returning true. It saves only when the key is not "TEXT",
     * so in the text editor Enter does not call saveAndFinish.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (qrType != "TEXT") {
                saveAndFinish()
            }
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Calls isAppOpenAdShow with false first, then passes the READ_CONTACTS permission to c_2.d
     * together with a PermissionCallback built with this activity and code 4.
     */
    fun requestContactsPermission() {
        isAppOpenAdShow(this@EditQrActivity, false)
        c_2.d(
            this@EditQrActivity,
            arrayOf(Manifest.permission.READ_CONTACTS),
            null,
            PermissionCallback(
                this@EditQrActivity,
                4
            )
        )
    }

    /**
     * Each branch creates a new fragment and sets the title text. Most branches also attach the
     * shared bundle with "isFromEdit" = true. TEXT, WIFI, EMAIL_ADDRESS, CALENDAR and GEO attach
     * no arguments at all.
     */
    private fun showFragmentForType(type: String, isScan: Boolean) {
        val selectedFragment: Fragment?
        val bundle = Bundle()
        when (type) {
            "URL" -> {
                selectedFragment = CreateQrCodeUrlFragment()
                bundle.putBoolean("isFromEdit", true)
                selectedFragment.arguments = bundle
                binding?.let {
                    (it.includedBinding as ScanResultBinding).titleText.text =
                        getString(R.string.website)
                }
            }

            "TEXT" -> {
                selectedFragment = CreateQrCodeTextFragment()
                binding?.let {
                    (it.includedBinding as ScanResultBinding).titleText.text =
                        getString(R.string.text_title)
                }
            }

            "SMS" -> {
                selectedFragment = SmsCreateQrFragment()
                bundle.putBoolean("isFromEdit", true)
                selectedFragment.arguments = bundle
                binding?.let {
                    (it.includedBinding as ScanResultBinding).titleText.text =
                        getString(R.string.sms_title)
                }
            }

            "WIFI" -> {
                selectedFragment = WifiCreateQrFragment()
                binding?.let {
                    (it.includedBinding as ScanResultBinding).titleText.text =
                        getString(R.string.wifi_title)
                }
            }

            "TEL", getString(R.string.contact_title) -> {
                selectedFragment = PhoneCreateQrFragment()
                bundle.putBoolean("isFromEdit", true)
                selectedFragment.arguments = bundle
                binding?.let {
                    (it.includedBinding as ScanResultBinding).titleText.text =
                        getString(R.string.phone)
                }
            }

            "ADDRESSBOOK" -> {
                // Contacts use different fragments depending on where the record came from:
                // ContactScanQrFragment for a scanned record and ContactCreateQrFragment for a
                // generated one. Both get "isFromEdit".
                if (isScan) {
                    selectedFragment = ContactScanQrFragment()
                    bundle.putBoolean("isFromEdit", true)
                    selectedFragment.arguments = bundle
                } else {
                    selectedFragment = ContactCreateQrFragment()
                    bundle.putBoolean("isFromEdit", true)
                    selectedFragment.arguments = bundle
                }
                binding?.let {
                    (it.includedBinding as ScanResultBinding).titleText.text =
                        getString(R.string.contact_title)
                }
            }

            "EMAIL_ADDRESS" -> {
                selectedFragment = EmailCreateQrFragment()
                binding?.let {
                    (it.includedBinding as ScanResultBinding).titleText.text =
                        getString(R.string.email_title)
                }
            }

            "CALENDAR" -> {
                selectedFragment = CalenderCreateQrFragment()
                binding?.let {
                    (it.includedBinding as ScanResultBinding).titleText.text =
                        getString(R.string.event)
                }
            }

            "GEO" -> {
                selectedFragment = GeoCreateQrFragment()
                binding?.let {
                    (it.includedBinding as ScanResultBinding).titleText.text =
                        getString(R.string.geo)
                }
            }

            "APPS" -> {
                selectedFragment = CreateQrCodeUrlFragment()
                bundle.putBoolean("isFromEdit", true)
                selectedFragment.arguments = bundle
                binding?.let {
                    (it.includedBinding as ScanResultBinding).titleText.text =
                        getString(R.string.website)
                }
            }

            "My QR" -> {
                selectedFragment = MyQRCreateQrFragment()
                bundle.putBoolean("isFromEdit", true)
                selectedFragment.arguments = bundle
                binding?.let {
                    (it.includedBinding as ScanResultBinding).titleText.text =
                        getString(R.string.my_me_qr)
                }
            }

            "PRODUCT" -> {
                selectedFragment = ProductCreateQrFragment()
                bundle.putBoolean("isFromEdit", true)
                selectedFragment.arguments = bundle
                binding?.let {
                    (it.includedBinding as ScanResultBinding).titleText.text =
                        getString(R.string.product_title)
                }
            }

            "ISBN" -> {
                selectedFragment = ISBNCreateQrFragment()
                bundle.putBoolean("isFromEdit", true)
                selectedFragment.arguments = bundle
                binding?.let {
                    (it.includedBinding as ScanResultBinding).titleText.text =
                        getString(R.string.isbn_title)
                }
            }

            "Facebook" -> {
                selectedFragment = FacebookCreateQrFragment()
                bundle.putBoolean("isFromEdit", true)
                selectedFragment.arguments = bundle
                binding?.let {
                    (it.includedBinding as ScanResultBinding).titleText.text =
                        getString(R.string.facebook)
                }
            }

            "Youtube" -> {
                selectedFragment = YoutubeCreateQrFragment()
                bundle.putBoolean("isFromEdit", true)
                selectedFragment.arguments = bundle
                binding?.let {
                    (it.includedBinding as ScanResultBinding).titleText.text =
                        getString(R.string.youtube)
                }
            }

            "Spotify" -> {
                selectedFragment = SpotifyCreateQrFragment()
                bundle.putBoolean("isFromEdit", true)
                selectedFragment.arguments = bundle
                binding?.let {
                    (it.includedBinding as ScanResultBinding).titleText.text =
                        getString(R.string.spotify)
                }
            }

            "Paypal" -> {
                selectedFragment = PaypalCreateQrFragment()
                bundle.putBoolean("isFromEdit", true)
                selectedFragment.arguments = bundle
                binding?.let {
                    (it.includedBinding as ScanResultBinding).titleText.text =
                        getString(R.string.paypal)
                }
            }

            "Bitcoin" -> {
                selectedFragment = BitcoinCreateQrFragment()
                bundle.putBoolean("isFromEdit", true)
                selectedFragment.arguments = bundle
                binding?.let {
                    (it.includedBinding as ScanResultBinding).titleText.text =
                        getString(R.string.bitcoin)
                }
            }

            "Instagram" -> {
                selectedFragment = InstagramCreateQrFragment()
                bundle.putBoolean("isFromEdit", true)
                selectedFragment.arguments = bundle
                binding?.let {
                    (it.includedBinding as ScanResultBinding).titleText.text =
                        getString(R.string.instagram)
                }
            }

            "Viber" -> {
                selectedFragment = ViberCreateQrFragment()
                bundle.putBoolean("isFromEdit", true)
                selectedFragment.arguments = bundle
                binding?.let {
                    (it.includedBinding as ScanResultBinding).titleText.text =
                        getString(R.string.viber)
                }
            }

            "Whatsapp" -> {
                selectedFragment = WhatsappCreateQrFragment()
                bundle.putBoolean("isFromEdit", true)
                selectedFragment.arguments = bundle
                binding?.let {
                    (it.includedBinding as ScanResultBinding).titleText.text =
                        getString(R.string.whatsapp)
                }
            }

            "Twitter" -> {
                selectedFragment = TwitterCreateQrFragment()
                bundle.putBoolean("isFromEdit", true)
                selectedFragment.arguments = bundle
                binding?.let {
                    (it.includedBinding as ScanResultBinding).titleText.text =
                        getString(R.string.x_twitter)
                }
            }

            else -> {
                selectedFragment = Create2DAndBarcodeFragment()
                val extras = bundleOf("type" to type)
                selectedFragment.arguments = extras
                binding?.let {
                    (it.includedBinding as ScanResultBinding).titleText.text = type
                }
            }
        }

        // replace removes any fragment already in contentFrame. selectedFragment is assigned in
        // every branch, so the !! does not fail.
        supportFragmentManager.beginTransaction()
            .replace(R.id.contentFrame, selectedFragment!!)
            .commit()

    }

    /**
     * Reads the edited content from the fragment in contentFrame. It stops without saving when
     * there is no BaseCreateFragment or when the content is null, empty, or the text "null".
     */
    fun saveAndFinish() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.contentFrame)
        val createFragment = currentFragment as? BaseCreateFragment
        val content = createFragment?.getContent()

        if (content != null && content.toString().length > 0 && content.toString() != "null") {
            var bitmap: Bitmap? = null
            // AZTEC and DATA_MATRIX get a square 1000x1000 image; every other key gets 500x200, a
            // shape suited to linear barcodes. For example, "EAN_13" renders at 500x200.
            if (qrType == "AZTEC" || qrType == "DATA_MATRIX") {
                bitmap =
                    BarcodeImageGenerator.generate(
                        this@EditQrActivity,
                        content.toString(),
                        qrType?.formatFromName(),
                        1000, // width
                        1000  // height
                    )
            } else {
                bitmap =
                    BarcodeImageGenerator.generate(
                        this@EditQrActivity,
                        content.toString(),
                        qrType?.formatFromName(),
                        500, // width
                        200  // height
                    )
            }
            // A null bitmap means the content could not be rendered in qrType's format. In that
            // case nothing is saved, no toast appears, and the activity stays open.
            if (bitmap != null) {
                // The coroutine scope is not tied to the activity's lifecycle. The toast, the
                // result and finish() below run at once on the main thread without waiting for the
                // database work, which keeps going after the activity closes.
                CoroutineScope(Dispatchers.IO).launch {
                    // Scan record: a new Result is built with the edited text, no raw bytes and no
                    // result points, keeping the original format and timestamp. onCreate showed a
                    // fragment only when this JSON parsed, so qrCodeResult is non-null on this
                    // path.
                    scanResult?.let { qrModel ->
                        qrModel.scannedCode = content.toString()
                        val qrCodeResult = GsonBuilder()
                            .serializeNulls()
                            .create()
                            .fromJson(qrModel.result, Result::class.java)
                        val updatedResult = Result(
                            content.toString(),
                            null,
                            null,
                            qrCodeResult.barcodeFormat,
                            qrCodeResult.timestamp
                        )
                        qrModel.result = Gson().toJson(updatedResult)
                        // The DAO update needs the record's existing identity, which comes from
                        // the deserialized entity, so the stored row is updated in place.
                        ScanDatabase.getInstance(this@EditQrActivity)
                            ?.getScanDao()
                            ?.updateScanData(qrModel)
                        // ScanState.currentItem is given the same code and result JSON, so screens
                        // reading it see the edit without reloading from the database.
                        ScanState.currentItem?.scannedCode = content.toString()
                        ScanState.currentItem?.result = Gson().toJson(updatedResult)
                    }
                    // Generated record: the image is rendered again at the same size rules and
                    // saved. orEmpty stores "" when BitmapSaver returns no path.
                    createdResult?.let { generateModel ->
                        generateModel.scannedCode = content.toString()
                        // The export folder sits under the app-private directory "barcodeReaderX".
                        // File.delete removes it only if it is a file or an empty directory.
                        val fileDir = getDir("barcodeReaderX", Context.MODE_PRIVATE)
                        val exportFolder = File(fileDir, exportFolderName)
                        exportFolder.delete()

                        var imageBitmap: Bitmap? = null
                        if (qrType == "AZTEC" || qrType == "DATA_MATRIX") {
                            imageBitmap =
                                BarcodeImageGenerator.generate(
                                    this@EditQrActivity,
                                    content.toString(),
                                    qrType?.formatFromName(),
                                    1000, // width
                                    1000  // height
                                )
                        } else {
                            imageBitmap =
                                BarcodeImageGenerator.generate(
                                    this@EditQrActivity,
                                    content.toString(),
                                    qrType?.formatFromName(),
                                    500, // width
                                    200  // height
                                )
                        }
                        if (imageBitmap != null) {
                            generateModel.generateImgPath =
                                BitmapSaver
                                    .saveBitmap(
                                        this@EditQrActivity,
                                        imageBitmap
                                    )
                                    .orEmpty()
                        }
                        // countMatchingGenerate is given the updated model after scannedCode and
                        // generateImgPath have been set on it.
                        ScanDatabase
                            .getInstance(this@EditQrActivity)
                            ?.getScanDao()
                            ?.let { it.countMatchingGenerate(generateModel) }
                        // When c_2.a is non-null, it receives the new code and image path.
                        c_2.a?.let { tempGenerateData ->
                            tempGenerateData.scannedCode = content.toString()
                            tempGenerateData.generateImgPath = generateModel.generateImgPath
                        }
                    }
                }
                val message = getString(R.string.updated_code_successfully)
                showToast(this, message)
                // Clears the record that onCreate placed in the view model.
                viewModel.errors.setValue(null)

                // The caller receives RESULT_OK with "isEdited" = true, even though the database
                // write may still be running.
                val resultIntent = Intent()
                resultIntent.putExtra("isEdited", true)
                setResult(RESULT_OK, resultIntent)
                finish()
            }
        }
    }

    /**
     * viewModels creates the view model lazily on first access. That first access happens in
     * onCreate after super.onCreate, when the activity is attached, so declaring it at the end of
     * the class is fine.
     */
    private val viewModel by viewModels<HistoryViewModel>()
}
