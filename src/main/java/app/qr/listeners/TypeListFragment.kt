/*
 * Shows the grid of QR types a user can create and opens the create screen for the tapped type.
 * onViewCreated builds a fixed list of two headers and their entries, lays it out in a 4-column
 * grid where TypeSpanSizeLookup gives headers a full row, and wires clicks and purchase updates
 * through ItemClickListener. Opening a type first inspects the clipboard and stores its text in
 * AppState. Resume and pause share a MainViewModel with the activity to time the gap between
 * visits, and they start or cancel a delayed DispatchRunnable.
 */
package app.qr.listeners

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import app.actions.FunctionObserver
import app.binding.IncludedLayoutBinding
import app.adapter.GenerateTypeAdapter
import app.main.handlers.AppState
import app.main.handlers.MainViewModel
import app.util.timer.CancelableHandle
import app.ui.dispatch.DispatchRunnable

import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.PurchaseStore
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.CreateAllQrActivity
import com.dravofen.qr.barcodescanner.barcodereader.model.GenerateTypeModel
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import com.hm.admanagerx.isPremium

import java.util.ArrayList

class TypeListFragment : BaseCreateFragment() {
    /**
     * Filled only when mContext is set. If it never is, this lateinit array stays unset and the
     * typeTxt lookups below throw.
     */
    lateinit var typeTxt: Array<String>
    var adapter: GenerateTypeAdapter?=null
    /**
     * TypeSpanSizeLookup reads this list, and it is filled before the layout manager is attached.
     */
    lateinit var typeDataList: ArrayList<GenerateTypeModel>
    var timerStarted = false
    var timer: CancelableHandle? = null
    /**
     * Passed as the delay to each CancelableHandle created in onResume.
     */
    val timerInterval: Long = 100
    var binding: IncludedLayoutBinding? = null
    lateinit var sharedViewModel: MainViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Scoped to the activity, so other fragments of the same activity share these timing
        // fields.
        sharedViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        val view = inflater.inflate(R.layout.fragment_generate_type, container, false)
        // missingId tracks which lookup failed, so the exception names the right view. For
        // example, if parentFrame is found but rvGenerateType is not, the message names
        // rvGenerateType.
        var missingId = R.id.parentFrame
        val parentFrame = ViewBindings.findChildViewById<FrameLayout>(view, R.id.parentFrame)
        if (parentFrame != null) {
            missingId = R.id.rvGenerateType
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvGenerateType)
            if (recyclerView != null) {
                val root = view as ConstraintLayout
                binding = IncludedLayoutBinding(root, parentFrame, recyclerView, 3)
                return root
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // mContext is the static field set in BaseCreateFragment.onAttach.
        if (mContext != null) {
            typeTxt = mContext!!.resources.getStringArray(R.array.type_array)
        }
        (activity as? MainActivity)?.binding?.let { AppUtils.setViewGone(it.toolbarIcon as AppCompatImageView?) }
        adapter = GenerateTypeAdapter().apply { itemList = emptyList() }
        typeDataList = ArrayList()
        // Order gives the grid's layout: a social header, 9 social entries, a QR header, then 11
        // QR entries, 22 in all. The header entries carry HEADER_ strings, and TypeSpanSizeLookup
        // widens entries whose detailTxt is such a string.
        typeDataList.add(
            GenerateTypeModel(
                "header_social_media",
                R.drawable.social_media,
                getString(R.string.social_media),
                "HEADER_SOCIAL_MEDIA"
            )
        )
        typeDataList.add(
            GenerateTypeModel(
                "gic_url",
                R.drawable.facebook_socialicon,
                getString(R.string.facebook),
                "Facebook"
            )
        )
        typeDataList.add(
            GenerateTypeModel(
                "gic_url",
                R.drawable.social_instagram,
                getString(R.string.instagram),
                "Instagram"
            )
        )
        typeDataList.add(
            GenerateTypeModel(
                "gic_url",
                R.drawable.social_viber,
                getString(R.string.viber),
                "Viber"
            )
        )
        typeDataList.add(
            GenerateTypeModel(
                "gic_url",
                R.drawable.social_whatsapp,
                getString(R.string.whatsapp),
                "Whatsapp"
            )
        )
        typeDataList.add(
            GenerateTypeModel(
                "gic_url",
                R.drawable.social_twitter,
                getString(R.string.twitter),
                "Twitter"
            )
        )
        typeDataList.add(
            GenerateTypeModel(
                "gic_url",
                R.drawable.social_youtube,
                getString(R.string.youtube),
                "Youtube"
            )
        )
        // Spotify, Paypal and Bitcoin pass an extra true argument that the other entries leave
        // out.
        typeDataList.add(
            GenerateTypeModel(
                "gic_url",
                R.drawable.social_spotify,
                getString(R.string.spotify),
                "Spotify", true
            )
        )
        typeDataList.add(
            GenerateTypeModel(
                "gic_url",
                R.drawable.social_paypal,
                getString(R.string.paypal),
                "Paypal", true
            )
        )
        typeDataList.add(
            GenerateTypeModel(
                "gic_url",
                R.drawable.social_bitcoin,
                getString(R.string.bitcoin),
                "Bitcoin", true
            )
        )
        typeDataList.add(
            GenerateTypeModel(
                "header_qr_code",
                R.drawable.qr_website,
                getString(R.string.qr_codes_class),
                "HEADER_QR_CODE"
            )
        )
        // Labels are taken by index from type_array (indices 2 to 9 and 11), so that resource's
        // order must match these types.
        typeDataList.add(
            GenerateTypeModel("gic_url", R.drawable.qr_website, typeTxt[2], "URL")
        )
        typeDataList.add(
            GenerateTypeModel("gic_text", R.drawable.qr_text, typeTxt[5], "TEXT")
        )
        typeDataList.add(
            GenerateTypeModel(
                "gic_address_book",
                R.drawable.qr_address_book,
                typeTxt[8],
                "ADDRESSBOOK"
            )
        )
        typeDataList.add(
            GenerateTypeModel(
                "gic_email", R.drawable.qr_mail, typeTxt[7], "EMAIL_ADDRESS"
            )
        )
        typeDataList.add(
            GenerateTypeModel(
                "gic_sms", R.drawable.sms_icon, typeTxt[6], "SMS"
            )
        )
        typeDataList.add(
            GenerateTypeModel(
                "gic_contact", R.drawable.qr_phone, typeTxt[4], "TEL"
            )
        )
        typeDataList.add(
            GenerateTypeModel(
                "gic_connect", R.drawable.qr_wifi, typeTxt[3], "WIFI"
            )
        )
        typeDataList.add(
            GenerateTypeModel(
                "gic_calecder_event", R.drawable.qr_event, typeTxt[9], "CALENDAR"
            )
        )
        typeDataList.add(
            GenerateTypeModel("gic_geo", R.drawable.qr_geo, typeTxt[11], "GEO")
        )
        typeDataList.add(
            GenerateTypeModel("gic_my_qr", R.drawable.qr_my_qr, getString(R.string.my_qr), "My QR")
        )
        typeDataList.add(
            GenerateTypeModel(
                "gic_apps",
                R.drawable.qr_mobile_app,
                getString(R.string.app_text),
                "APPS"
            )
        )
        // 4 columns: an entry with span 4 fills a whole row, and every other entry takes one cell.
        val gridLayoutManager = GridLayoutManager(mContext, 4, RecyclerView.VERTICAL, false)
        gridLayoutManager.spanSizeLookup = TypeSpanSizeLookup(this)
        // The binding keeps the list as a general view, so it is cast back to RecyclerView before
        // the layout manager and adapter are set.
        binding?.let { (it.includedBinding as RecyclerView).layoutManager = gridLayoutManager }
        adapter?.setItems(typeDataList)
        binding?.let { (it.includedBinding as RecyclerView).adapter = adapter }
        // A tap passes the day's free-creation limit (ItemClickListener mode 1); a purchase hides
        // the included view (mode 0).
        adapter?.clickListener = ItemClickListener(this, 1)
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed.
        PurchaseStore.purchaseLiveData.observe(viewLifecycleOwner, FunctionObserver(ItemClickListener(this, 0)))
    }

    @SuppressLint("NotifyDataSetChanged")
    fun openCreateActivity(item: GenerateTypeModel) {
        // Reset on every open, then hidden again only when the clipboard holds a valid web URL.
        ClipboardState.visibility = View.VISIBLE
        if (mContext != null) {
            val clipboardText = AppUtils.getClipboardText(mContext!!)
            val isValidUrl = AppUtils.isValidWebUrl(clipboardText)
            if(isValidUrl) ClipboardState.visibility = View.GONE
            if (clipboardText.isNotEmpty() && clipboardText != "null") {
                // The clipboard text is stored in AppState.adUnitId for the create screen to read.
                AppState.adUnitId = clipboardText
            } else {
                AppState.adUnitId = clipboardText
            }
        }
        // The create screen learns which type to build from the item's detailType and itemTxt,
        // sent as these two extras.
        startActivity(
            Intent(requireContext(), CreateAllQrActivity::class.java)
                .putExtra("filter_type", item.detailType)
                .putExtra("main_frag_type", item.itemTxt)
        )
    }

    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.binding?.let { AppUtils.setViewGone(it.toolbarIcon as AppCompatImageView?) }
        // Start of the visit. onPause subtracts this from its own time, so resuming at 10,000 ms
        // and pausing at 14,500 ms stores 4,500.
        sharedViewModel.lastAdShownTime = System.currentTimeMillis()
        // Either condition only clears firstRun. A visit of at least 3,000 ms therefore counts the
        // same as the first run.
        if ((sharedViewModel.firstRun) || (sharedViewModel.lastBackPressTime >= 3000)) {
            sharedViewModel.firstRun = false
        }
        // Once the callback (DispatchRunnable kind 3: the barcode section) has set timerStarted,
        // later resumes create no new handle.
        if (!timerStarted) {
            // A new handle is made on each resume while timerStarted is false. onPause cancels the
            // previous one, so handles do not pile up across visits.
            timer = CancelableHandle(DispatchRunnable(this, 3), timerInterval)
        }
        requireContext().let { context ->
            if (!context.isPremium()) {
                // Only users who are not premium get a rewarded ad preloaded. The load is tied to
                // the view lifecycle, and its callbacks are empty.
                AdsManagerX.loadRewardedAd(viewLifecycleOwner, AdConfigManager.REWARDED_AD, {}, {}) {}
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stores the length of the visit in milliseconds, not a timestamp.
        sharedViewModel.lastBackPressTime = System.currentTimeMillis() - sharedViewModel.lastAdShownTime
        timer?.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the last handle again when the fragment is destroyed.
        timer?.cancel()
    }
}
