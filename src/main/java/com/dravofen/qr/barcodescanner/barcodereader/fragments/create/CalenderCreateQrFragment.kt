/*
 * Lets the user fill in a calendar event and turns it into a VEVENT text block for a code.
 * onCreateView finds every required view and builds the binding, then onViewCreated attaches
 * watchers and click handlers and shows the starting dates. startDate and endDate are the shared
 * state: populateFields and ensureEndAfterStart change them, and updateDateViews and getContent
 * read them. getContent reads the form fields and dates and returns both labelled values and the
 * event text.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.BarcodeFormattedValues
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.google.android.material.textfield.TextInputLayout
import com.google.zxing.client.result.CalendarParsedResult
import app.actions.CommonUtils
import app.binding.ListFragmentBinding
import callbacks.CheckedChangeListener
import app.scan.history.HistoryViewModel
import app.qr.listeners.BaseCreateFragment
import app.qr.listeners.CalendarTextWatcher
import app.qr.listeners.CalendarTimeListener
import app.qr.listeners.CalenderClickListener
import app.qr.listeners.FragmentResultObserver
import app.qr.listeners.CalendarArgs
import app.qr.listeners.CalendarDateListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The binding is null until onCreateView succeeds, so every view access below goes through a safe
 * call and does nothing before that.
 */
class CalenderCreateQrFragment : BaseCreateFragment() {


    @JvmField
    var binding: ListFragmentBinding? = null
    /**
     * Shared with the hosting activity, so its errors live on across this fragment's views.
     */
    val viewModel: HistoryViewModel by activityViewModels()
    @JvmField
    val startDate: Date = AppUtils.getUtcCalendar().time
    @JvmField
    var endDate: Date = AppUtils.getUtcCalendar().apply {
        add(Calendar.HOUR_OF_DAY, 1)
    }.time
    @JvmField
    val startDateListener = CalendarTimeListener(this)
    @JvmField
    val startTimeListener = CalendarArgs(this, 1)
    @JvmField
    val endDateListener = CalendarDateListener(this)
    @JvmField
    val endTimeListener = CalendarArgs(this, 0)
    /**
     * False when there is no binding, so an event built without a view uses endDate.
     */
    val isAllDay: Boolean get() = (binding?.sixthView as CheckBox?)?.isChecked ?: false
    /**
     * Only a strictly earlier end is corrected, and equal times are kept. For example, start 10:00
     * and end 09:30 gives an end of 11:00.
     */
    fun ensureEndAfterStart() {
        if (endDate.before(startDate)) {
            val cal = AppUtils.getUtcCalendar()
            cal.time = startDate
            cal.add(Calendar.HOUR_OF_DAY, 1)
            endDate = cal.time
        }
    }

    /**
     * Pushes both dates into the two date texts using the 12-hour display format. Call it after
     * changing startDate or endDate, because the texts are not bound to them.
     */
    fun updateDateViews() {
        AppUtils.getUtcCalendar()
        (binding?.emptyView as AppCompatTextView?)?.text = formatDateTime(startDate)
        binding?.titleText?.text = formatDateTime(endDate)
    }



    /**
     * Reads the form on each call, so the result reflects the fields at that moment.
     */
    override fun getContent(): BarcodeFormattedValues {
        // Stays null when required fields are missing, so toString() then gives "null"
        var vEvent: String? = null
        val summary = CommonUtils.trimmedText((binding?.secondView as EditText?)?.text)
        val description = CommonUtils.trimmedText(binding?.editField?.text)
        val location = CommonUtils.trimmedText((binding?.firstView as EditText?)?.text)
        // Start and end strings come from the shown text, not from the Date fields, so the blank
        // check relies on updateDateViews or populateFields having filled them.
        val startString = ((binding?.emptyView as AppCompatTextView?)?.text).toString().trim()
        val endString = (binding?.titleText?.text).toString().trim()
        // All-day events ignore endDate and end at noon on the next day, as computed on the device
        // clock.
        val effectiveEndDate = if (isAllDay) getTomorrowNoon() else endDate

        // A toast is shown only while a context is attached; the labelled values are still
        // returned.
        if (AppUtils.anyBlank(summary, startString, endString)) {
            mContext?.let { AppUtils.showToast(it, getString(R.string.pin_string_0499)) }
        } else {
            // The LOCATION line is written only when a location was entered. Both branches are
            // otherwise the same, and trimIndent strips the shared leading spaces so each property
            // starts at column zero.
            vEvent = if (location.isNotEmpty()) {
                val start = formatIcalDate(startDate)
                val end = formatIcalDate(effectiveEndDate)
                """
                BEGIN:VEVENT
                SUMMARY:$summary
                DESCRIPTION:$description
                LOCATION:$location
                DTSTART:$start
                DTEND:$end
                END:VEVENT
                """.trimIndent()
            } else {
                val start = formatIcalDate(startDate)
                val end = formatIcalDate(effectiveEndDate)
                """
                BEGIN:VEVENT
                SUMMARY:$summary
                DESCRIPTION:$description
                DTSTART:$start
                DTEND:$end
                END:VEVENT
                """.trimIndent()
            }
        }
        return  object : BarcodeFormattedValues {
            /**
             * Each pair joins a string resource id with its entered text, and these are built even
             * when no event text was made.
             */
            override val taggedValues: Array<out Pair<Any?, String?>> get() = arrayOf(
                R.string.create_label_summary to summary,
                R.string.create_label_description to description,
                R.string.create_label_location to location,
                R.string.create_label_start_string to startString,
                R.string.create_label_end_string to  endString
            )

            /**
             * The payload text is the VEVENT block, or the word null when validation failed.
             */
            override fun toString() = vEvent.toString()
        }
    }



    /**
     * Both timestamps are milliseconds since the epoch. startDate and endDate take the imported
     * values, and the shown text follows them; an event without an end (-1) ends an hour after
     * its start.
     */
    fun populateFields(event: CalendarParsedResult) {
        (binding?.secondView as EditText?)?.apply {
            setText(event.summary)
            if(length()>0){
                setSelection(length())
            }
        }
        binding?.editField?.setText( event.description)
        (binding?.firstView as EditText?)?.setText(event.location)
        // The start is changed in place, while the end gets a new Date, because startDate is a
        // val.
        startDate.time = event.startTimestamp
        endDate = Date(event.endTimestamp)
        // Runs before the texts are set, so the shown end is the corrected one.
        ensureEndAfterStart()
        (binding?.emptyView as AppCompatTextView?)?.text = formatDateTime(startDate)
        binding?.titleText?.text = formatDateTime(endDate)
    }
    companion object {

        @JvmStatic
        fun formatDateTime(date: Date): String {
            // 12-hour clock with an AM/PM marker: 14:30 shows as 02:30 followed by the locale's
            // marker, so the text alone has no 24-hour value.
            val fmt = SimpleDateFormat("dd.MM.yyyy hh:mm a", Locale.getDefault())
            return fmt.format(date)
        }
        fun formatIcalDate(date: Date): String {
            // 24-hour and without a zone suffix, in the device's default time zone, so 14:30:05
            // becomes T143005 after the date part.
            val formatter = SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.getDefault())
            return formatter.format(date)
        }
        fun getTomorrowNoon(): Date =
            Calendar.getInstance().apply {
                add(Calendar.DATE, 1)
                set(Calendar.HOUR_OF_DAY, 12)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.time
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is not attached here; the container only supplies layout parameters.
        val view = inflater.inflate(R.layout.create_calendar_form, container, false)
        // Holds the id currently looked up, so a missing view can be reported by name
        var missingId = R.id.create_id_0118
        // Each lookup first stores its id in missingId, so on the first missing view return@run
        // leaves the block with that id kept. Lookups whose result is discarded only check that
        // the view exists.
        run {
            val actionText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.create_id_014c
            val descriptionEdit = ViewBindings.findChildViewById<EditText>(view, missingId) ?: return@run
            missingId = R.id.create_id_014d
            val locationEdit = ViewBindings.findChildViewById<EditText>(view, missingId) ?: return@run
            missingId = R.id.create_id_014e
            val summaryEdit = ViewBindings.findChildViewById<EditText>(view, missingId) ?: return@run
            missingId = R.id.create_id_029b
            val endDateText = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.wifi_security_frame
            val frameContainer = ViewBindings.findChildViewById<FrameLayout>(view, missingId) ?: return@run
            missingId = R.id.wifi_fields
            ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            missingId = R.id.create_id_0432
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.create_id_0458
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.create_id_047c
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.create_id_048e
            val descriptionLabel = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.create_id_0493
            val endLabel = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.create_id_049b
            val locationLabel = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.create_id_04ab
            val startLabel = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.create_id_088a
            val startDateText = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.create_id_08a4
            val allDayCheckBox = ViewBindings.findChildViewById<CheckBox>(view, missingId) ?: return@run
            missingId = R.id.create_id_08f1
            ViewBindings.findChildViewById<TextInputLayout>(view, missingId) ?: return@run
            missingId = R.id.create_id_08fa
            ViewBindings.findChildViewById<TextInputLayout>(view, missingId) ?: return@run
            missingId = R.id.create_id_0905
            ViewBindings.findChildViewById<TextInputLayout>(view, missingId) ?: return@run
            binding = ListFragmentBinding(
                view as ScrollView, actionText, descriptionEdit, locationEdit, summaryEdit,
                endDateText, frameContainer, descriptionLabel, endLabel, locationLabel,
                startLabel, startDateText, allDayCheckBox
            )
            // Because run is inline, this returns from onCreateView itself, so the throw below is
            // reached only when some view is missing.
            return view
        }
        // getResourceName turns the stored id into its full resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding?.secondView as EditText?)?.addTextChangedListener(CalendarTextWatcher(this, 0))
        binding?.editField?.addTextChangedListener(CalendarTextWatcher(this, 1))
        (binding?.firstView as EditText?)?.addTextChangedListener(CalendarTextWatcher(this, 2))
        (binding?.emptyView as AppCompatTextView?)?.setOnClickListener(CalenderClickListener(this, 0))
        binding?.titleText?.setOnClickListener(CalenderClickListener(this, 1))
        // Runs before the check-box listener is set, so the initial dates show without that
        // listener firing.
        updateDateViews()
        (binding?.sixthView as CheckBox?)?.setOnCheckedChangeListener(CheckedChangeListener(this, 2))
        // Tied to the view lifecycle, so the observer is removed when the view is destroyed, even
        // though the view model is activity-scoped.
        viewModel.errors.observe(viewLifecycleOwner, FragmentResultObserver(this, 1))
        (binding?.listView as TextView?)?.setOnClickListener(CalenderClickListener(this, 2))


    }



}
