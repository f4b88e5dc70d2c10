/*
 * Collects user feedback made of free text, checked topic chips and attached images, and turns the
 * send control on only when at least one of these is present. onCreate inflates the layout, fails
 * fast if any required view is absent, wraps the views in a binding and wires every listener.
 * Images live in imagesList, which starts with one entry that has no path and no URI and is shown
 * in a horizontal RecyclerView; after each change the adapter gets a fresh copy of the list. A
 * chooser dialog either starts the camera, writing to a FileProvider URI for a file made by
 * createImageFile, or starts the gallery picker, and onActivityResult appends what comes back.
 * Each path that changes text, chips or images ends in updateSendButton.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.adapter.FeedbackAdapter
import bindings.DialogBinding
import models.FeedbackImage
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.hm.admanagerx.utility.logEvent
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FeedbackActivity : BaseActivity() {

    /**
     * Set in onCreate and null before then, so reads go through safe calls; the send click handler
     * uses !! because it can only run after binding is set.
     */
    private var binding: DialogBinding? = null
    private var imageAdapter: FeedbackAdapter? = null
    /**
     * Index 0 holds an entry with null path and uri; updateSendButton counts only entries with a
     * non-null URI, so that entry never enables sending.
     */
    private val imagesList = ArrayList<FeedbackImage>()
    private var currentPhotoPath: String? = null
    /**
     * Set before the camera starts and read when request 112 returns; both photo fields go into
     * the saved state because the activity may be recreated while the camera app is in front.
     */
    private var currentPhotoUri: Uri? = null
    /**
     * Holds the text of each checked chip; any entry is enough to enable sending.
     */
    private val pendingUploads = ArrayList<Any>()

    companion object {
        const val DEFAULT_INDEX = 0
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.updateStatusBar(this)
        savedInstanceState?.let {
            currentPhotoUri = it.getParcelable("current_photo_uri")
            currentPhotoPath = it.getString("current_photo_path")
        }

        // Bind the layout by hand; every required view has to be present
        val view = layoutInflater.inflate(R.layout.pin_layout_0021, null, false)
        // Names the missing resource in the exception so the crash shows which ID is absent.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // Views that are only checked for presence are not kept; the chip group is looked up again
        // by ID near the end of onCreate.
        ViewBindings.findChildViewById<ChipGroup>(view, R.id.chipContainer)
            ?: throw missingView(R.id.chipContainer)
        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.pin_id_0176)
            ?: throw missingView(R.id.pin_id_0176)
        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.pin_id_017b)
            ?: throw missingView(R.id.pin_id_017b)
        val feedbackText = ViewBindings.findChildViewById<EditText>(view, R.id.pin_id_02a1)
            ?: throw missingView(R.id.pin_id_02a1)
        val cross = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.pin_id_0519)
            ?: throw missingView(R.id.pin_id_0519)
        ViewBindings.findChildViewById<ImageView>(view, R.id.pin_id_050c)
            ?: throw missingView(R.id.pin_id_050c)
        val daysRecyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.pin_id_07fa)
            ?: throw missingView(R.id.pin_id_07fa)
        ViewBindings.findChildViewById<ScrollView>(view, R.id.pin_id_0810)
            ?: throw missingView(R.id.pin_id_0810)
        val send = ViewBindings.findChildViewById<TextView>(view, R.id.pin_id_095d)
            ?: throw missingView(R.id.pin_id_095d)
        ViewBindings.findChildViewById<TextView>(view, R.id.pin_id_0960)
            ?: throw missingView(R.id.pin_id_0960)
        ViewBindings.findChildViewById<TextView>(view, R.id.pin_id_09c9)
            ?: throw missingView(R.id.pin_id_09c9)
        val separator = ViewBindings.findChildViewById<View>(view, R.id.pin_id_09f0)
            ?: throw missingView(R.id.pin_id_09f0)

        // The cast assumes the layout root is a ConstraintLayout and throws ClassCastException
        // otherwise.
        val root = view as ConstraintLayout
        binding = DialogBinding(root, feedbackText, cross, daysRecyclerView, send, separator, 1)
        setContentView(root)

        logEvent("feedback_activity")

        imagesList.add(FeedbackImage(path = null, uri = null))

        (binding?.daysRecyclerView as RecyclerView?)?.apply {
            layoutManager = LinearLayoutManager(this@FeedbackActivity, LinearLayoutManager.HORIZONTAL, false)
            imageAdapter = FeedbackAdapter().apply {
                activity = this@FeedbackActivity
                // The adapter first gets the live list itself; later updates give it a copy
                // instead.
                feedbackItems = imagesList
            }


            adapter = imageAdapter
        }

        // Called with an adapter position: the item leaves imagesList, the adapter gets a new copy
        // and redraws everything, and the send state is checked again because the last image may
        // be gone.
        imageAdapter?.eventViewer = { position: Int ->
            imagesList.removeAt(position)
            imageAdapter?.apply {
                feedbackItems = ArrayList(imagesList)
                notifyDataSetChanged()
            }
            updateSendButton()
        }

        imageAdapter?.imageLoader = {
            val avl = ArrayList<String>().apply {
                add("Take Photo")
                add("Choose Image")
            }
            val adapter =
                ArrayAdapter(this, R.layout.spinner_item_dropdown, avl)
            val builder = AlertDialog.Builder(this)
            builder.setAdapter(adapter) { _, i ->
                val intent: Intent
                // Item 0 is "Take Photo" and item 1 is "Choose Image", following the order of avl.
                if (i == 0) {
                    intent = Intent("android.media.action.IMAGE_CAPTURE")

                    // The camera is launched only when some activity can handle the capture
                    // intent; otherwise the user is told that it cannot be opened.
                    if (intent.resolveActivity(packageManager) != null) {
                        var photoUri: Uri? = null

                        // A failure to create the file is swallowed, so photoUri stays null and
                        // control falls through to the toast.
                        val photoFile: File? = try {
                            createImageFile()
                        } catch (e: IOException) {
                            null
                        }


                        if (photoFile != null) {
                            // The authority must match a provider declared as packageName plus
                            // ".fileprovider"; getUriForFile throws IllegalArgumentException for a
                            // file outside the provider's configured paths.
                            photoUri = FileProvider.getUriForFile(
                                this,
                                "$packageName.fileprovider",
                                photoFile
                            )

                            currentPhotoUri = photoUri
                        }

                        if (photoUri != null) {
                            // "output" is the key under which the capture intent takes its
                            // destination URI; the camera writes the image there, which is why the
                            // 112 result reads currentPhotoUri rather than the returned data.
                            intent.putExtra("output", photoUri)
                            startActivityForResult(intent, 112)
                            // Returning skips the toast, which is shown when no camera app
                            // resolves, no file was made or no URI was built.
                            return@setAdapter
                        }
                    }
                    Toast.makeText(this, "Unable to open camera", Toast.LENGTH_SHORT).show()

                } else if (i == 1) {
                    intent = Intent("android.intent.action.PICK")
                    intent.type = "image/*"
                    startActivityForResult(intent, 13)
                }
            }
            builder.show()
        }


        (binding?.cross as AppCompatImageView?)?.setOnClickListener(View.OnClickListener {
            logEvent("feedback_back")
            finish()

        })

        (binding?.feedbackText as EditText?)?.let {
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    updateSendButton()
                }

                // Both callbacks recompute the state, so each edit runs the same check twice with
                // the same outcome.
                override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                    updateSendButton()
                }
            })
        }


        (binding?.send as TextView?)?.setOnClickListener(View.OnClickListener {
            logEvent("feedback_send")

            // The failure event is logged only for empty text, even when chips or images are
            // selected.
            if ((binding!!.feedbackText as EditText).text.isEmpty()) {
                logEvent("feedback_fail_no_content")
            }

        })


        // Found through the activity content, which is root; only direct Chip children get
        // listeners, and other children are skipped by the safe cast.
        val chipGroup = findViewById<ChipGroup>(R.id.chipContainer)
        for (i in 0 until chipGroup.childCount) {
            val chip = chipGroup.getChildAt(i) as? Chip
            if (chip != null) {
                chip.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        pendingUploads.add(chip.text.toString())
                    } else {
                        // remove drops only the first matching entry, so two chips with the same
                        // text share one entry per check.
                        pendingUploads.remove(chip.text.toString())
                    }
                    updateSendButton()
                }
            }
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("current_photo_uri", currentPhotoUri)
        outState.putString("current_photo_path", currentPhotoPath)
    }

    @Throws(IOException::class)
    fun createImageFile(): File {
        // The timestamp resolves to the second; createTempFile adds random characters to the name,
        // so two captures in the same second still get different files.
        val format = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val file = File.createTempFile(
            "JPEG_${format}_", ".jpg",
            getExternalFilesDir("pictures")
        )
        // Kept so the camera result can store the file path next to its URI.
        currentPhotoPath = file.absolutePath
        return file
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is Activity.RESULT_OK; a cancelled pick or capture changes nothing, including the
        // send state.
        if (resultCode == -1) {

            // 13: image picked from the gallery, 112: photo taken with the camera
            if (requestCode == 13 && data != null) {
                // A result without a data URI adds nothing but still refreshes the adapter.
                data.data?.let { uri ->
                    imagesList.add(FeedbackImage(path = null, uri = uri))
                }
                imageAdapter?.apply {
                    feedbackItems = ArrayList(imagesList)
                    notifyDataSetChanged()
                }
            } else if (requestCode == 112) {
                // Uses the URI stored before the camera started, restored from saved state if the
                // activity was recreated in the meantime.
                currentPhotoUri?.let { uri ->
                    imagesList.add(FeedbackImage(path = currentPhotoPath, uri = uri))
                }
                imageAdapter?.apply {
                    feedbackItems = ArrayList(imagesList)
                    notifyDataSetChanged()
                }

            }

            updateSendButton()
        }

    }


    /**
     * Sending is allowed when any chip is checked, the text is non-empty or some image has a URI;
     * for example, the placeholder alone with empty text and no chips gives disabled, while one
     * picked image gives enabled.
     */
    fun updateSendButton() {
        (binding?.send as TextView?)?.let { sendBtn ->

            val enabledDrawable = sendBtn.resources.getDrawable(R.drawable.feedback_btn_enable)
            val disabledDrawable = sendBtn.resources.getDrawable(R.drawable.feedback_btn_disable)

            val textColorEnable = sendBtn.resources.getColor(android.R.color.white)
            val textColorDisable = sendBtn.resources.getColor(R.color.colorTextDisabled)

            // Drops the placeholder entry and any other entry without a URI.
            val validImageUris = imagesList.mapNotNull { it.uri }
            val hasText = (binding?.feedbackText as EditText?)?.text?.isNotEmpty() == true
            val hasImages = validImageUris.isNotEmpty()

            val canSend = pendingUploads.isNotEmpty() || hasText || hasImages

            sendBtn.isEnabled = canSend
            // Clickable follows enabled, so a disabled button also ignores taps.
            sendBtn.isClickable = canSend
            sendBtn.setTextColor(
                if (canSend) {
                    textColorEnable
                } else {
                    textColorDisable
                }
            )
            sendBtn.background = if (canSend) enabledDrawable else disabledDrawable
        }

    }


}
