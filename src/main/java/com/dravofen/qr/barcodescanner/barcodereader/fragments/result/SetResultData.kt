/*
 * Fills the result screen for one scan; loadScanResult calls it on the main thread after setting
 * label, barcodeType and rawResult. It builds and caches a barcode image and may start a product
 * lookup. It then parses the text into a typed result and binds the header, host name, icon, text
 * and action buttons. Stored preferences decide whether the text is searched, copied and saved. A
 * ScanDataEntity is placed in ScanState.currentItem in each history path, but the save step is
 * launched on IO only for non-batch scans with history saving on. State passes through fragment
 * fields and companion values such as rawResult, binding and scanDataEntity.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.result

import android.graphics.BitmapFactory
import android.util.Log
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.qr.listeners.BaseCreateFragment.Companion.mContext
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase
import com.dravofen.qr.barcodescanner.barcodereader.fragments.result.ScannerResultFragment.Companion.binding
import com.dravofen.qr.barcodescanner.barcodereader.fragments.result.ScannerResultFragment.Companion.lastScanTime
import com.dravofen.qr.barcodescanner.barcodereader.fragments.result.ScannerResultFragment.Companion.pendingText
import com.dravofen.qr.barcodescanner.barcodereader.fragments.result.ScannerResultFragment.Companion.rawResult
import com.dravofen.qr.barcodescanner.barcodereader.fragments.result.ScannerResultFragment.Companion.resultText
import com.dravofen.qr.barcodescanner.barcodereader.fragments.result.ScannerResultFragment.Companion.scanDataEntity
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.facebook.appevents.c_2
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.client.result.ResultParser
import app.database.ScanDataEntity
import barcode.BarcodeImageGenerator
import app.actions.ActionBlockClickListener
import app.actions.ScanResultHelper
import app.actions.ScanState
import app.actions.CommonUtils.Companion.formatTimestamp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.scan.history.ResultClickListener
import app.scan.history.ResultFragmentAction
import app.ui2.PrefsStore
import com.dravofen.qr.barcodescanner.barcodereader.fragments.scan.ScanResult
import java.net.URI

suspend fun ScannerResultFragment.setResultData(it: ScanResult, format: BarcodeFormat) {
        // The local copy reads the flag that loadScanResult stored; it picks the image shape
        // below.
        val barcodeType = this.barcodeType
        // Square image for these barcode formats, wide image for the others
        qrBitmap = when {
            // These four flag values give a 1000 by 1000 image and all others 500 by 200; a null
            // label throws inside the try and, like any generator failure, falls back to the QR
            // drawable.
            barcodeType == 256 || barcodeType == 2048 || barcodeType == 4096 || barcodeType == 16 ->
                try {
                    BarcodeImageGenerator.generate(mContext, label!!, format, 1000, 1000)
                } catch (e: Exception) {
                    BitmapFactory.decodeResource(resources, R.drawable.baseline_qr_code_24)
                }

            else ->
                try {
                    BarcodeImageGenerator.generate(mContext, label!!, format, 500, 200)
                } catch (e: Exception) {
                    BitmapFactory.decodeResource(resources, R.drawable.baseline_qr_code_24)
                }
        }

        Log.d("ScannerResultFragment", "setResultData - bitmap generated: ${qrBitmap != null}, mFinalBitmap set: ${qrBitmap != null}, companion mFinalBitmap set: ${qrBitmap != null}")

        // Save the bitmap to a temporary file
        qrBitmap?.let { bitmapResult ->
            try {
                // The context itself is handed to saveBitmap2; with no context the save is skipped
                // without an error.
                val cacheDir = mContext?.let {
                    it
                }
                cacheDir?.let { AppUtils.saveBitmap2(it, bitmapResult) }
                Log.d("ScannerResultFragment", "setResultData - bitmap saved to temp file successfully")
            } catch (e: Exception) {
                Log.e("ScannerResultFragment", "Error saving bitmap to temp file: ${e.message}")
            }
        }
        // The preview is shown before the parsing and database work that follows.
        showQrImage()

        // Product lookup runs only for extended flags with product_search on; labels starting with
        // 978 go to the book lookup, all others to the food lookup.
        if (ScanResultHelper.isExtendedFlag(barcodeType)
            && PrefsStore.getInstance(mContext).getBoolean("product_search")!!) {
            label?.let {
                if (it.startsWith("978")) {
                    fetchBookData(it)
                } else {
                    fetchFoodData(it)
                }
            }
        }

        c_2.v(it.rotation)
        // Parses the text-only Result built in loadScanResult; when this yields null, every
        // binding and history step below is skipped and only the close button is set up.
        parsedResult = ResultParser.parseResult(rawResult)
        Log.d("result=", rawResult.toString())
        if (parsedResult != null) {
            val resultTypeModule = mContext?.let { it1 ->
                parsedResult?.let { it2 ->
                    ScanResultHelper.createResultTypeModule(it1,
                        it2
                    )
                }
            }

            if (resultTypeModule != null) {
                val formatText=getString(AppUtils.getFormatLabelRes(format))

                // The format label is kept in pendingText and also prefixes the heading text.
                pendingText = formatText
                binding?.header?.title?.text = formatText+" "+resources.getString(R.string.scanned_result_heading)
                binding?.hostText?.let { hostText ->
                    val input = rawResult.toString()
                    val domain = try {
                        val url = URI(input)
                        val host = url.host
                        if (host != null) {
                            // Remove "www." prefix if present
                            val cleanHost = if (host.startsWith("www.")) host.substring(4) else host
                            // Split by dots and get the second-to-last part (which is the domain name)
                            val parts = cleanHost.split(Regex("\\.")).dropLastWhile { part -> part.isEmpty() }.toTypedArray()
                            (if (parts.size >= 2) parts[parts.size - 2] else if (parts.size == 1) parts[0] else "")
                        } else {
                            // Text without a host, or text that is not a valid URI, falls back to
                            // the result type's string.
                            null
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    hostText.text = domain ?: getString(resultTypeModule.type)
                }
                binding?.resultIcon?.setImageResource(resultTypeModule.icon)

                val resultTxt =  resultTypeModule.resultTxt
                if (resultTxt != null) {
                    resultTxt.equals("")
                    // Only URI results get the underlined, clickable text.
                    if(resultTypeModule.type==R.string.result_uri) {
                        mContext?.let {
                            AppUtils.setUnderlinedClickListener(
                                it,
                                binding?.resultText,
                                resultTxt
                            )
                        }
                    }
                    binding?.resultText?.text = resultTxt
                    resultText=resultTxt
                    // With webSearch on, a search for the text opens as soon as the result is
                    // bound.
                    if( PrefsStore.getInstance(mContext).getBoolean("webSearch")!!) {
                        mContext?.let {
                            AppUtils.openSearch(it,
                                resultTxt
                            )
                        }
                    }

                    // The web-risk check runs on IO without being awaited, so binding continues at
                    // once.
                    CoroutineScope(Dispatchers.IO).launch {
                        checkWebRiskAPICall(resultTxt)
                    }
                }
                Log.d("producttype=", parsedResult?.type.toString())

                // Builds the action list for this parsed type; ResultFragmentAction receives this
                // fragment and the value 3.
                scanItems = mContext?.let { context ->
                    ScanResultHelper.buildResultItems(
                        context,
                        requireActivity(),
                        parsedResult!!, resultTypeModule.resultTxt!!, ResultFragmentAction(this@setResultData, 3)
                    )
                }

                // The first item drives the main action button and is removed, so the adapter
                // shows only the remaining items; an empty or null list leaves both untouched.
                if (scanItems != null &&!scanItems!!.isEmpty())
                {
                    currentItem = scanItems?.removeAt(0)

                    currentItem?.let { currentClickedAction ->
                        binding?.actionLabel?.text = getString(R.string.action_more_actions)
                        binding?.actionButton?.setOnClickListener(ActionBlockClickListener(currentClickedAction,6))
                    }

                    adapter?.setItems(scanItems)
                }
            }

            // Copies whatever the result text view shows, which is the bound resultTxt when one
            // was set.
            if( PrefsStore.getInstance(mContext).getBoolean("autoCopy")!!){
                mContext?.let {
                    AppUtils.copyToClipboard(it,binding?.resultText?.text.toString() )
                }
            }

            // With history saving on, the entity comes from the batch item or is built fresh and
            // saved; with it off, an entity is still built into ScanState.currentItem but no save
            // starts.
            if (PrefsStore.getInstance(mContext).getBoolean("saveHistory")!!) {
                // The same four flags that give the square image refresh the preview once more.
                if (it.rotation.flag() == 16 || it.rotation.flag() == 256 || it.rotation.flag() == 2048 || it.rotation.flag() == 4096) {
                    showQrImage()
                }

                rawResult?.let { it1 ->
                    var note: String? = null
                    var fav: Int? = 0

                    // Batch scans reuse the stored ScanState item: its uid becomes lastScanTime
                    // and bid_value, and its note and fav carry over; the !! requires that item to
                    // exist.
                    if (isFromBatch) {
                        ScanState.currentItem?.uid?.let {
                            lastScanTime = it.toLong()
                            PrefsStore.getInstance(mContext).putInt2("bid_value",it)
                        }
                        note = ScanState.currentItem?.note
                        fav = ScanState.currentItem?.fav
                        scanDataEntity = ScanState.currentItem!!
                    } else {
                        // With duplicate_scanning off, the note and fav of an earlier scan with
                        // the same text are looked up, so the new entity keeps them.
                        if (!PrefsStore.getInstance(mContext).getBoolean("duplicate_scanning")!!) {
                            note =
                                ScanDatabase.getInstance(mContext).scanDao()
                                    .findNoteByText(it1.text)

                            // A found note is shown above the preview, and the layout is shifted
                            // to make room for it.
                            if (note != null) {
                                val targetLayoutParams = binding?.rootLayout?.layoutParams as ConstraintLayout.LayoutParams

                                binding?.noteText?.let { AppUtils.showView(it) }
                                val value: Float? = binding?.rootLayout?.context?.resources?.displayMetrics?.density
                                // This is ten dp in pixels: at density 2.75 the margin is 27.
                                targetLayoutParams.topMargin = (value!! * 10).toInt()
                                binding?.rootLayout?.layoutParams = targetLayoutParams

                                val layoutParams = binding?.previewContainer?.layoutParams
                                // The preview narrows to 232 dp and wraps its height beside the
                                // note.
                                layoutParams?.width = AppUtils.dpToPx(232f)
                                if (layoutParams != null) {
                                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                                }

                                // Update the layout parameters after modification
                                binding?.previewContainer?.layoutParams = layoutParams

                                binding?.noteText?.text = "Note: $note"
                                binding?.noteText?.let { AppUtils.showView(it) }
                            }
                            fav =
                                ScanDatabase.getInstance(mContext).scanDao()
                                    .findIdByText(it1.text)

                        }
                    }

                    if (!isFromBatch) {
                        // Fields come from the Result's text and its timestamp in three formats,
                        // the parsed type name, the Result as JSON and the last values held on
                        // MainActivity; the third field is the literal string null.
                        scanDataEntity = ScanDataEntity(
                            it1.text,
                            parsedResult?.type.toString(),
                            "null",
                            formatTimestamp(it1, AppUtils.dateTimeFormat),
                            formatTimestamp(it1, AppUtils.dateFormat),
                            Gson().toJson(it1),
                            formatTimestamp(it1, AppUtils.timeFormat),
                            note,
                            fav,
                            MainActivity.lastDoubleValue,
                            MainActivity.lastDoubleTotal
                        )
                        Log.d("isNOTfrombatch=", scanDataEntity.toString())
                        ScanState.currentItem = scanDataEntity

                        c_2.a = null

                        // ScanState.currentItem is set before this launch, so it already holds this
                        // scan while the save runs on IO without being awaited.
                        CoroutineScope(Dispatchers.IO).launch { setResultDataStep() }

                    }
                }
            } else {
                if (it.rotation.flag() == 16 || it.rotation.flag() == 256 || it.rotation.flag() == 2048 || it.rotation.flag() == 4096) {
                    showQrImage()
                }
                Log.d("resultEnd=", rawResult.toString())

                // Note and fav are fixed at null and 0 here, since nothing is read from the
                // database.
                rawResult?.let { it1 ->
                    scanDataEntity = ScanDataEntity(
                        it1.text,
                        parsedResult?.type.toString(),
                        "null",
                        formatTimestamp(it1, AppUtils.dateTimeFormat),
                        formatTimestamp(it1, AppUtils.dateFormat),
                        Gson().toJson(it1),
                        formatTimestamp(it1, AppUtils.timeFormat),
                        null,
                        0,
                        MainActivity.lastDoubleValue,
                        MainActivity.lastDoubleTotal
                    )
                    Log.d("isfrombatch=", scanDataEntity.toString())
                    ScanState.currentItem = scanDataEntity
                }
            }
        }

        // This runs whether or not parsing succeeded, so the close button is always shown and
        // wired.
        binding?.header?.closeButton?.let { AppUtils.showView(it) }

        binding?.header?.closeButton?.setOnClickListener(ResultClickListener(this, 0))
    }
