/*
 * Defers an action on a ZXing ParsedResult as a Kotlin Function0, and mode chooses the action when
 * invoke runs. Every branch first calls AppOpenAdXKt.isAppOpenAdShow(context, false). It then
 * either hands the result to handleResult, handleResultAlt, handleResultExtra or
 * handleResultDirect on the ResultHandler with an index, or builds an Intent itself and starts it
 * through the handler's IntentLauncher. Mode 10 composes an SMS and every mode outside 0 to 10
 * inserts a calendar event, so those modes need an SMSParsedResult or a CalendarParsedResult, or
 * the cast throws ClassCastException.
 */
package app.actions;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import handler.ResultHandler;
import app.intent.IntentLauncher;

import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.SMSParsedResult;
import com.hm.admanagerx.AppOpenAdXKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResultAction implements Function0 {
    /**
     * Mode to call: 0, 1 and 5 give handleResult with 0, 1 and 2; 2 gives handleResult with 3; 3
     * and 4 give handleResultAlt with 0 and 1; 6 and 7 give handleResultExtra with 0 and 1; 8 and
     * 9 give handleResultDirect with 0 and 1.
     */
    public final int mode;
    public final Context context;
    public final ResultHandler handler;
    public final ParsedResult result;

    public ResultAction(Context context, ResultHandler handler, ParsedResult result, int mode) {
        this.mode = mode;

        this.context = context;
        this.handler = handler;
        this.result = result;
    }

    @Override
    public final Object invoke() {

        switch (this.mode) {
            case 0:

                // Each branch repeats this same call before its own action, so a new mode matches
                // the others only if it makes this call first.
                AppOpenAdXKt.isAppOpenAdShow(this.context, false);
                this.handler.handleResult(this.result, 0);
                return Unit.INSTANCE;
            case 1:

                AppOpenAdXKt.isAppOpenAdShow(this.context, false);
                this.handler.handleResult(this.result, 1);
                return Unit.INSTANCE;
            case 2:

                AppOpenAdXKt.isAppOpenAdShow(this.context, false);
                // Here mode 2 passes index 3, and mode 5 below passes index 2, so the mode number
                // and the handler index do not line up.
                this.handler.handleResult(this.result, 3);
                return Unit.INSTANCE;
            case 3:

                AppOpenAdXKt.isAppOpenAdShow(this.context, false);
                this.handler.handleResultAlt(this.result, 0);
                return Unit.INSTANCE;
            case 4:

                AppOpenAdXKt.isAppOpenAdShow(this.context, false);
                this.handler.handleResultAlt(this.result, 1);
                return Unit.INSTANCE;
            case 5:

                AppOpenAdXKt.isAppOpenAdShow(this.context, false);
                this.handler.handleResult(this.result, 2);
                return Unit.INSTANCE;
            case 6:

                AppOpenAdXKt.isAppOpenAdShow(this.context, false);
                this.handler.handleResultExtra(this.result, 0);
                return Unit.INSTANCE;
            case 7:

                AppOpenAdXKt.isAppOpenAdShow(this.context, false);
                this.handler.handleResultExtra(this.result, 1);
                return Unit.INSTANCE;
            case 8:

                AppOpenAdXKt.isAppOpenAdShow(this.context, false);
                this.handler.handleResultDirect(this.result, 0);
                return Unit.INSTANCE;
            case 9:

                AppOpenAdXKt.isAppOpenAdShow(this.context, false);
                this.handler.handleResultDirect(this.result, 1);
                return Unit.INSTANCE;
            case 10:
                {
                    AppOpenAdXKt.isAppOpenAdShow(this.context, false);
                    ResultHandler resultHandler = this.handler;
                    SMSParsedResult smsResult = (SMSParsedResult) this.result;
                    // Only the first number is used, and an empty numbers array throws
                    // ArrayIndexOutOfBoundsException here.
                    String number = smsResult.getNumbers()[0];
                    String body = smsResult.getBody();
                    IntentLauncher launcher = resultHandler.intentLauncher;
                    // For the number 5550100 the data URI becomes smsto:5550100.
                    String uri = "smsto:" + number;
                    Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse(uri));
                    IntentLauncher.addExtra(intent, "sms_body", body);
                    intent.putExtra("compose_mode", true);
                    launcher.launch(intent);
                    return Unit.INSTANCE;
                }
            default:
                {
                    AppOpenAdXKt.isAppOpenAdShow(this.context, false);
                    ResultHandler resultHandler = this.handler;
                    CalendarParsedResult calendarResult = (CalendarParsedResult) this.result;
                    String description = calendarResult.getDescription();
                    String organizer = calendarResult.getOrganizer();
                    // The organizer is folded into the description. With no description the
                    // organizer alone is used. With both, they are passed with a newline character
                    // to b_2.n. With no organizer the description stays as it was, possibly null.
                    if (organizer != null) {
                        if (description == null) {
                            description = organizer;
                        } else {
                            description = androidx.compose.foundation.b_2.n('\n', description, organizer);
                        }
                    }
                    String summary = calendarResult.getSummary();
                    long startTimestamp = calendarResult.getStartTimestamp();
                    boolean startAllDay = calendarResult.isStartAllDay();
                    long endTimestamp = calendarResult.getEndTimestamp();
                    String location = calendarResult.getLocation();
                    String[] attendees = calendarResult.getAttendees();
                    IntentLauncher launcher = resultHandler.intentLauncher;
                    Intent intent = new Intent("android.intent.action.INSERT");
                    intent.setType("vnd.android.cursor.item/event");
                    // beginTime is stored before startTimestamp is reused below to hold the end
                    // time, so that reuse does not change the begin time.
                    intent.putExtra("beginTime", startTimestamp);
                    if (startAllDay) {
                        intent.putExtra("allDay", true);
                    }
                    // Without an end time, an all-day event lasts one day
                    if (endTimestamp < 0L) {
                        if (startAllDay) {
                            // One day is 86400000 ms, so a start of 1000 gives an end of 86401000.
                            startTimestamp += 86400000L;
                        }
                    } else {
                        // Any end time of zero or more is used as given. With no end and no
                        // all-day flag, the end equals the start, giving a zero-length event.
                        startTimestamp = endTimestamp;
                    }
                    intent.putExtra("endTime", startTimestamp);
                    intent.putExtra("title", summary);
                    intent.putExtra("eventLocation", location);
                    intent.putExtra("description", description);
                    // Attendees go in as the standard email extra only when the result has some.
                    // Title, location and description are put even when null.
                    if (attendees != null) {
                        intent.putExtra("android.intent.extra.EMAIL", attendees);
                    }
                    try {
                        // The first attempt bypasses launcher.launch and starts the activity
                        // directly on the launcher's context. If no app handles INSERT, the same
                        // intent, with its extras and flag, is switched to EDIT and handed to
                        // launcher.launch.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        launcher.context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.w("Log:", "No calendar app available that responds to android.intent.action.INSERT");
                        intent.setAction("android.intent.action.EDIT");
                        launcher.launch(intent);
                    }
                    return Unit.INSTANCE;
                }
        }

    }
}
