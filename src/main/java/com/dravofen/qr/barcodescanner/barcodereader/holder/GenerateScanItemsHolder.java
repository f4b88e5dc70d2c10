/*
 * Binds one saved generated-code record to a row of the history list. It reparses the stored text
 * with ZXing to get the display text, and takes the type label, icon and background tint from the
 * stored type. The row image is either a freshly drawn code or a downsampled saved image. Time,
 * note, sync state and favourite state come from the record, while place names are looked up with
 * the platform Geocoder on a worker thread and posted back only if the row's location view still
 * carries the same record as its tag. Favourite toggling shares the static busy flag and position
 * in DisplayParser with later binds, and a one-second delayed task clears them.
 */
package com.dravofen.qr.barcodescanner.barcodereader.holder;

import app.ui2.Throttler;
import app.ui2.PrefsStore;
import app.actions.ScanResultHelper;
import app.actions.ScanState;
import app.adapter.GeneratedHistoryAdapter;
import config.AppConfig;
import app.database.GenerateData;
import display.DisplayParser;
import manager.ScannedResultManager;
import app.listeners.HistoryListener;
import result.SelectedResult;
import com.dravofen.qr.barcodescanner.barcodereader.R;
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.QrResultTypeModule;
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ViewQrActivity;
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStylingDataModel;
import com.google.gson.Gson;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Row holder for the generated-history list. A single instance is rebound to different
 * GenerateData records as the list scrolls, so every bind must reset each view it may have changed
 * on an earlier bind.
 */
public class GenerateScanItemsHolder extends RecyclerView.ViewHolder {

    /**
     * Edge length, in dp, of the square target used when downsampling a saved image for the row
     * thumbnail.
     */
    private static final int HISTORY_THUMBNAIL_SIZE_DP = 96;

    ImageView typeImg, typeCodeImg, favImg, optionsImg;
    TextView scanTxt, timeTxt, typeTxt, note_history_txt, txt_location;
    LottieAnimationView anim;
    LinearLayout ovalImageBg;
    View selection_view, adView;
    PrefsStore tinyDB;
    String[] typeArray;
    private ScannedResultManager scannedResultManager;
    /**
     * Reassigned on every bindData; the click lambda reads this field when the tap happens, so it
     * always reflects the most recent bind of this holder.
     */
    private ParsedResult parsedResult;
    /**
     * Tap handling goes through this throttler, built with 1000L, so rapid repeated taps on a row
     * are passed through postThrottled instead of each launching a screen directly.
     */
    private final Throttler rapidClicker = new Throttler(1000L);

    /**
     * Looks up every child view once, so that later binds only set their contents.
     */
    public GenerateScanItemsHolder(@NonNull View itemView) {
        super(itemView);
        ovalImageBg = itemView.findViewById(R.id.ovalImageBg);
        anim = itemView.findViewById(R.id.anim);
        typeImg = itemView.findViewById(R.id.typeImg);
        typeCodeImg = itemView.findViewById(R.id.typeCodeImg);
        favImg = itemView.findViewById(R.id.favImg);
        optionsImg = itemView.findViewById(R.id.optionsImg);
        scanTxt = itemView.findViewById(R.id.scanTxt);
        timeTxt = itemView.findViewById(R.id.timeTxt);
        typeTxt = itemView.findViewById(R.id.typeTxt);
        note_history_txt = itemView.findViewById(R.id.note_history_txt);
        selection_view = itemView.findViewById(R.id.selection_view);
        txt_location = itemView.findViewById(R.id.txt_location);
        // Shared preferences store, read later by isDarkTheme to pick the icon tint.
        tinyDB = PrefsStore.getInstance(itemView.getContext());
        typeArray = itemView.getResources().getStringArray(R.array.barcode_type);
        adView = itemView.findViewById(R.id.ads_);
        // Casts the item view's context to Activity, so the holder must be inflated from an
        // Activity context or construction throws ClassCastException.
        scannedResultManager = new ScannedResultManager((Activity) itemView.getContext());
    }

    /**
     * Fills the row from model and wires its click handlers; position is captured by the
     * listeners, so a stale position is reported if the adapter moves items without rebinding.
     */
    public void bindData(final GenerateData model, int position, int totalItems, HistoryListener listener, GeneratedHistoryAdapter adapter) {
        String scannedCode = model.scannedCode;

        // Parse the stored content to build the result module.
        Result rawResult = new Result(scannedCode, null, null, null);
        // Wraps the stored text in a bare ZXing Result with no format or points, so the parser
        // classifies it purely from its content.
        parsedResult = ResultParser.parseResult(rawResult);

        // Two modules are built. This one comes from the parsed content and supplies the row text.
        // The one below comes from the stored scannedType and supplies the label and icon.
        QrResultTypeModule module = ScanResultHelper.createResultTypeModule((Activity)itemView.getContext(), parsedResult);
        // The classified label also picks the oval background tint through setOvalBackgroundColor.
        String value = AppUtils.classifyBarcodeType(model.scannedType);
        QrResultTypeModule typeModule = ScanResultHelper.moduleForType(itemView.getContext(), value);
        typeTxt.setText(typeModule.getType());
        typeModule.getIcon();
        typeCodeImg.setImageResource(typeModule.getIcon());

        setOvalBackgroundColor(value);

        // adapter.selected is a single adapter-wide flag, so every row makes the same choice
        // between drawing the code and loading the saved image.
        if (adapter.selected) {
            // Draws the code from scannedCode at 90 dp, rounded to pixels; if that returns null,
            // the previous bitmap stays in typeImg.
            Bitmap scanItemImg = com.bumptech.glide.d_2.drawStyledQr(itemView.getContext(), scannedCode, null, com.facebook.applinks.b_2.dpToPxRounded(90, itemView.getContext()));
            if (scanItemImg != null) {
                typeImg.setImageBitmap(scanItemImg);
            }
        } else {
            // A null or empty path, a missing file, or a failed decode each fall back to the type
            // icon, so a recycled row never keeps another record's image.
            if (model.generateImgPath != null && !model.generateImgPath.isEmpty()) {
                File imageFile = new File(model.generateImgPath);
                if (imageFile.exists()) {
                    // Decodes at roughly the 96 dp target instead of full size, which keeps large
                    // saved images from costing full-resolution memory per row.
                    int targetSize = com.facebook.applinks.b_2.dpToPxRounded(HISTORY_THUMBNAIL_SIZE_DP, itemView.getContext());
                    Bitmap bitmap = decodeSampledBitmapFromPath(model.generateImgPath, targetSize, targetSize);
                    if (bitmap != null) typeImg.setImageBitmap(bitmap);
                    else typeImg.setImageResource(typeModule.getIcon());
                }else {
                    typeImg.setImageResource(typeModule.getIcon());
                }
            }else {
                typeImg.setImageResource(typeModule.getIcon());
            }
        }

        // Apply dark theme tint to QR code icon
        applyDarkThemeTintToQrCode();

        // Allows up to three lines of content with a trailing ellipsis; any exception from these
        // setters is swallowed so the text is still set below.
        try {
            scanTxt.setSingleLine(false);
            scanTxt.setMaxLines(3);
            scanTxt.setEllipsize(TextUtils.TruncateAt.END);
        } catch (Exception ignored) {
        }
        String resultTxt = module.getResultTxt();
        if (resultTxt != null) {
            // Converts the two-character sequence backslash-n into a real newline. For example,
            // the stored text a\nb then shows as two lines.
            resultTxt = resultTxt.replace("\\n", "\n");
        }
        scanTxt.setText(resultTxt);

        // An empty or null note hides the view, so a recycled row does not show a previous
        // record's note.
        if (model.genNote != null && !model.genNote.equalsIgnoreCase("")) {
            note_history_txt.setVisibility(View.VISIBLE);
            // Notes longer than 20 characters are cut; a 25-character note shows its first 20
            // characters plus "...", while a note of exactly 20 characters is shown whole.
            String displayNote = model.genNote.length() > 20
                    ? model.genNote.substring(0, 20) + "..."
                    : model.genNote;
            note_history_txt.setText("Note: " + displayNote);
        } else {
            note_history_txt.setVisibility(View.GONE);
        }

        // Display pattern with full month name, day, 12-hour time and AM/PM marker, fixed to
        // English so month names do not follow the device language.
        SimpleDateFormat sdf = new SimpleDateFormat( "MMMM dd hh:mm a", Locale.ENGLISH);
        long timestamp;
        try {
            // model.time is normally epoch milliseconds stored as text; a value that is not a long
            // falls through to the older formatted-string layout.
            timestamp = Long.parseLong(model.time);
        } catch (NumberFormatException e) {
            // Fallback: parse as a formatted date string
            try {
                // The older layout is day, short month, comma, then 24-hour time; if that also
                // fails to parse, the current time is shown.
                SimpleDateFormat oldFormat = new SimpleDateFormat("dd MMM, HH:mm", Locale.ENGLISH);
                Date date = oldFormat.parse(model.time);
                timestamp = date != null ? date.getTime() : System.currentTimeMillis();
            } catch (ParseException parseException) {
                timestamp = System.currentTimeMillis();
            }
        }
        // Whatever path produced the timestamp, it is rendered with the single display pattern
        // above.
        String formattedDate = sdf.format(new Date(timestamp));
        timeTxt.setText(formattedDate);

        // Display location name if available
        displayLocationName(model);

        // CHECK IF IS SELECTED TO SEE CHECKED ITEMS
        if (adapter.selectionMode) {
            // Entering selection mode clears any pending favourite animation state, so the busy
            // guard cannot block later favourite taps.
            DisplayParser.busy = false;
            DisplayParser.busyPosition = -1;
            anim.setVisibility(View.GONE);
            // In selection mode the favourite icon is shown only when the adapter-wide selected
            // flag is set, and the options button is hidden.
            if (adapter.selected) {
                favImg.setVisibility(View.VISIBLE);
            } else {
                favImg.setVisibility(View.GONE);
            }
            optionsImg.setVisibility(View.GONE);
        } else {
            favImg.setVisibility(View.VISIBLE);
            optionsImg.setVisibility(View.VISIBLE);
        }

        // selection_view is shown only for records whose isSynced flag is true, independent of
        // selection mode.
        if (model.isSynced) {
            selection_view.setVisibility(View.VISIBLE);
        } else {
            selection_view.setVisibility(View.GONE);
        }

        // Favourite icon state
        if (model.isFav != null && model.isFav == 1) {
            // When the favourite tap below is still inside its one-second busy period and this
            // same position is rebound, the icon is hidden and this bind schedules its own delayed
            // restore and clears the busy state.
            if (DisplayParser.busy && DisplayParser.busyPosition == position) {
                favImg.setVisibility(View.GONE);
                anim.setVisibility(View.GONE);
                // The delayed task runs on the main looper because it touches views; it captures
                // this holder, so after a rebind it acts on whichever record the holder then
                // shows.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    favImg.setVisibility(View.VISIBLE);
                    favImg.setImageResource(R.drawable.ic_filled_sync);
                    anim.setVisibility(View.GONE);
                    DisplayParser.busy = false;
                    DisplayParser.busyPosition = -1;
                },1000);
            } else {
                anim.setVisibility(View.GONE);
                favImg.setImageResource(R.drawable.ic_filled_sync);
            }
        } else {
            anim.setVisibility(View.GONE);
            favImg.setImageResource(R.drawable.ic_outline_sync);
        }


        // Returning true consumes the long press, so it does not also fire the click listener.
        itemView.setOnLongClickListener(v -> {
            listener.onItemLongClick(position);
            return true;
        });

        // Both the screen launch and listener.onItemClick run inside the throttled task; in
        // selection mode only the listener is called.
        itemView.setOnClickListener(v -> rapidClicker.postThrottled(() -> {
            if (!adapter.selectionMode) {
                // Publishes the parsed values and type through static fields before starting the
                // activity, so the result screen can read them without extras.
                SelectedResult.data = ScanResultHelper.toFormattedValues((Activity) itemView.getContext(), parsedResult);
                SelectedResult.type = parsedResult.getType().toString();
                com.facebook.appevents.c_2.a = model;
                ScanState.currentItem = null;
                // qrStyle is stored as JSON and deserialized with Gson; a null qrStyle yields a
                // null styling model in the extra.
                QrStylingDataModel stylingModel = new Gson().fromJson(model.qrStyle, QrStylingDataModel.class);
                Intent intent = new Intent(itemView.getContext(), ViewQrActivity.class);
                intent.putExtra("barcode_result", model.scannedCode);
                intent.putExtra("barcode_object", stylingModel);
                intent.putExtra("barcode_type", model.scannedType);
                intent.putExtra("custom_qr", model.generateImgPath);
                intent.putExtra("result_history", true);
                intent.setAction("create_history");
                // Sets the result_history flag in preferences as well as in the intent extra, so
                // both are true before the activity starts.
                PrefsStore.getInstance(itemView.getContext()).putBoolean("result_history", true);
                itemView.getContext().startActivity(intent);
            }
            // Called after startActivity in normal mode, and as the only action in selection mode.
            listener.onItemClick(position, model);
        }));

        favImg.setOnClickListener(v -> {
            // Ignores favourite taps while any row's one-second animation is pending, since the
            // busy flag is static and shared by all rows.
            if (DisplayParser.busy) {
                return;
            }
            // Toggles the flag on the model directly; persisting it is left to
            // listener.onFavoriteClick at the end.
            if (model.isFav != null && model.isFav == 1) {
                model.isFav = 0;
                favImg.setImageResource(R.drawable.ic_outline_sync);
            } else {
                favImg.setVisibility(View.VISIBLE);
                anim.setVisibility(View.GONE);
                model.isFav = 1;
                favImg.setImageResource(R.drawable.ic_filled_sync);
                // Only when AppConfig.animationMode is above 1 does marking a favourite set the
                // shared busy state and hide the icon for one second.
                if (AppConfig.animationMode > 1) {
                    // Records this position so that a rebind during the delay (see the favourite
                    // branch above) can find and finish the pending state.
                    DisplayParser.busy = true;
                    DisplayParser.busyPosition = position;
                    favImg.setVisibility(View.INVISIBLE);
                    anim.setVisibility(View.GONE);
                    // Restores the filled icon and clears the shared busy state after 1000 ms on
                    // the main thread.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        favImg.setVisibility(View.VISIBLE);
                        favImg.setImageResource(R.drawable.ic_filled_sync);
                        anim.setVisibility(View.GONE);
                        DisplayParser.busy = false;
                        DisplayParser.busyPosition = -1;
                    }, 1000L);
                }
            }
            // Runs for both toggle directions, after the model and icon have been updated.
            listener.onFavoriteClick(model);
        });

        // Passes the options view itself, so the listener can anchor whatever it shows to it.
        optionsImg.setOnClickListener(v -> listener.onOptionsClick(optionsImg, model));

    }

    /**
     * Resolves what the location line shows: coordinates parsed from geo content for Geo Location
     * types, otherwise the record's stored lat and lng.
     */
    private void displayLocationName(final GenerateData model) {
        // Tags the view with this record. Background lookups compare the tag by identity before
        // touching the view, so results for a record the holder no longer shows are dropped.
        txt_location.setTag(model);
        try {
            // Check if this is a Geo Location barcode type
            if (model.scannedType != null && model.scannedType.contains("Geo Location")) {
                // Parse coordinates from content (geo:lat,lng format)
                displayGeoLocationFromContent(model);
                // Geo Location types never fall through to the stored lat and lng check below.
                return;
            }
            
            // Check if we have valid coordinates
            if (model.lat != null && model.lng != null && 
                model.lat != 0.0 && model.lng != 0.0) {
                // Try to resolve location name in background
                new Thread(() -> {
                    // Geocoder.getFromLocation blocks, which is why it runs on a new thread
                    // started per bind rather than on the UI thread.
                    try {
                        // Requests at most one address for the stored coordinates using the device
                        // locale.
                        List<Address> addresses = new Geocoder(itemView.getContext(), Locale.getDefault())
                                .getFromLocation(model.lat, model.lng, 1);
                        // Uses only the first address line; a null or empty list, or a null first
                        // line, falls back to showing raw coordinates.
                        if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAddressLine(0) != null) {
                            String addressLine = addresses.get(0).getAddressLine(0);
                            // Lines longer than 31 characters are cut; a 40-character line shows
                            // its first 31 characters plus "...".
                            if (addressLine.length() > 31) {
                                addressLine = addressLine.substring(0, 31) + "...";
                            }
                            final String locationName = addressLine;
                            // Results are posted back only when the context is an Activity, since
                            // runOnUiThread is needed to touch the view.
                            if (itemView.getContext() instanceof Activity) {
                                ((Activity) itemView.getContext()).runOnUiThread(() -> {
                                    // Skips the update if the holder has been rebound to another
                                    // record while the lookup ran.
                                    if (txt_location.getTag() != model) return;
                                    txt_location.setVisibility(View.VISIBLE);
                                    txt_location.setText(locationName);
                                    txt_location.setOnClickListener(v -> AppUtils.openLocationInMaps(itemView.getContext(), model.lat, model.lng, locationName));
                                });
                            }
                        } else {
                            // No address found: show the raw coordinates
                            String coordinates = String.format(Locale.getDefault(), "%.4f, %.4f", model.lat, model.lng);
                            // Coordinates use four decimals in the default locale; for example,
                            // 1.234567 becomes 1.2346.
                            if (itemView.getContext() instanceof Activity) {
                                ((Activity) itemView.getContext()).runOnUiThread(() -> {
                                    if (txt_location.getTag() != model) return;
                                    txt_location.setVisibility(View.VISIBLE);
                                    txt_location.setText(coordinates);
                                    txt_location.setOnClickListener(v -> AppUtils.openLocationInMaps(itemView.getContext(), model.lat, model.lng, coordinates));
                                });
                            }
                        }
                    } catch (IOException e) {
                        // A geocoder IOException shows the raw coordinates instead of hiding the
                        // line.
                        String coordinates = String.format(Locale.getDefault(), "%.4f, %.4f", model.lat, model.lng);
                        if (itemView.getContext() instanceof Activity) {
                            ((Activity) itemView.getContext()).runOnUiThread(() -> {
                                if (txt_location.getTag() != model) return;
                                txt_location.setVisibility(View.VISIBLE);
                                txt_location.setText(coordinates);
                                txt_location.setOnClickListener(v -> AppUtils.openLocationInMaps(itemView.getContext(), model.lat, model.lng, coordinates));
                            });
                        }
                    } catch (Exception e) {
                        // Any other failure hides the line, but only if the view still belongs to
                        // this record.
                        if (itemView.getContext() instanceof Activity) {
                            ((Activity) itemView.getContext()).runOnUiThread(() -> {
                                if (txt_location.getTag() == model) txt_location.setVisibility(View.GONE);
                            });
                        }
                    }
                }).start();
            } else {
                // No valid coordinates
                txt_location.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Covers failures before the thread starts, such as unboxing, by hiding the line.
            txt_location.setVisibility(View.GONE);
        }
    }

    /**
     * Extracts coordinates from content of the form geo:lat,lng and hands them to the shared
     * lookup; anything else hides the line.
     */
    private void displayGeoLocationFromContent(final GenerateData model) {
        try {
            String content = model.scannedCode;
            if (content != null && content.startsWith("geo:")) {
                // Parse geo:lat,lng format
                String[] coords = content.substring(4).split(",");
                // Only the first two comma fields are used, so geo:1.5,2.5,30 reads lat 1.5 and
                // lng 2.5, while content with a single field hides the line.
                if (coords.length >= 2) {
                    try {
                        // A query suffix makes the parse fail; for example, geo:1.5,2.5?q=x leaves
                        // 2.5?q=x in the second field, which throws NumberFormatException and
                        // hides the line.
                        double lat = Double.parseDouble(coords[0]);
                        double lng = Double.parseDouble(coords[1]);

                        // Show coordinates and try to resolve location name
                        showLocationWithCoordinates(lat, lng);
                    } catch (NumberFormatException e) {
                        txt_location.setVisibility(View.GONE);
                    }
                } else {
                    txt_location.setVisibility(View.GONE);
                }
            } else {
                txt_location.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            txt_location.setVisibility(View.GONE);
        }
    }

    /** The static entry points the shared click and location helpers call, as on the other rows. */
    public static void onItemClick(GenerateScanItemsHolder holder, GenerateData model, int position, HistoryListener listener, View view) {
        // Forwards only the model to the listener's favourite callback; holder, position and view
        // are not read.
        listener.onFavoriteClick(model);
    }

    public static boolean handleLongClick(HistoryListener listener, int position, View view) {
        // Returns true so the caller can report the long press as consumed.
        listener.onItemLongClicked(position);
        return true;
    }

    public static void showLocation(GenerateScanItemsHolder holder, double lat, double lng) {
        // Delegates to the instance lookup, which uses the holder's current tag as its staleness
        // guard.
        holder.showLocationWithCoordinates(lat, lng);
    }

    /**
     * Looks up and shows a place name for the given coordinates on a worker thread, with the same
     * fallbacks as the stored-coordinates path in displayLocationName.
     */
    private void showLocationWithCoordinates(double lat, double lng) {
        // Captures the tag at call time. Each posted update below compares against it, so an
        // update applies only if the holder has not been rebound in between.
        final Object model = txt_location.getTag();
        new Thread(() -> {
            try {
                List<Address> addresses = new Geocoder(itemView.getContext(), Locale.getDefault())
                        .getFromLocation(lat, lng, 1);
                if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAddressLine(0) != null) {
                    String addressLine = addresses.get(0).getAddressLine(0);
                    // Same 31-character cut as above; a 35-character line becomes its first 31
                    // characters plus "...".
                    String locationName = addressLine.length() > 31 ? addressLine.substring(0, 31) + "..." : addressLine;
                    if (itemView.getContext() instanceof Activity) {
                        ((Activity) itemView.getContext()).runOnUiThread(() -> {
                            if (txt_location.getTag() != model) return;
                            txt_location.setVisibility(View.VISIBLE);
                            txt_location.setText(locationName);
                            txt_location.setOnClickListener(v -> AppUtils.openLocationInMaps(itemView.getContext(), lat, lng, locationName));
                        });
                    }
                } else {
                    // No address found: show the raw coordinates
                    String coordinates = String.format(Locale.getDefault(), "%.4f, %.4f", lat, lng);
                    if (itemView.getContext() instanceof Activity) {
                        ((Activity) itemView.getContext()).runOnUiThread(() -> {
                            if (txt_location.getTag() != model) return;
                            txt_location.setVisibility(View.VISIBLE);
                            txt_location.setText(coordinates);
                            txt_location.setOnClickListener(v -> AppUtils.openLocationInMaps(itemView.getContext(), lat, lng, coordinates));
                        });
                    }
                }
            } catch (IOException e) {
                // A geocoder IOException shows the four-decimal coordinates, which stay tappable
                // to open maps.
                String coordinates = String.format(Locale.getDefault(), "%.4f, %.4f", lat, lng);
                if (itemView.getContext() instanceof Activity) {
                    ((Activity) itemView.getContext()).runOnUiThread(() -> {
                        if (txt_location.getTag() != model) return;
                        txt_location.setVisibility(View.VISIBLE);
                        txt_location.setText(coordinates);
                        txt_location.setOnClickListener(v -> AppUtils.openLocationInMaps(itemView.getContext(), lat, lng, coordinates));
                    });
                }
            } catch (Exception e) {
                // Other failures hide the line only if the view still carries the captured tag.
                if (itemView.getContext() instanceof Activity) {
                    ((Activity) itemView.getContext()).runOnUiThread(() -> {
                        if (txt_location.getTag() == model) txt_location.setVisibility(View.GONE);
                    });
                }
            }
        }).start();
    }

    /**
     * Maps a classified type label to its oval tint; several labels share each tint, and a null
     * label throws in the switch, which the caller catches.
     */
    private int getCategoryBackgroundColor(String value) {
        switch (value) {
            case "Website":
            case "Twitter":
                return Color.parseColor("#DDEBFF");
            case "Wi-Fi":
            case "Viber":
            case "YouTube":
                return Color.parseColor("#FFE1FF");
            case "Phone":
            case "Text":
            case "Instagram":
            case "Bitcoin":
                return Color.parseColor("#FFDEC9");
            case "ISBN":
            case "Product":
            case "Apps":
            case "Facebook":
            case "Event":
                return Color.parseColor("#D2FDE6");
            case "SMS":
            case "PayPal":
                return Color.parseColor("#D7F9FF");
            case "Email":
            case "Spotify":
            case "Geo Location":
            case "WhatsApp":
                return Color.parseColor("#D4D3FF");
            case "Contact":
                return Color.parseColor("#FFE1FF");
            default:
                // Unlisted labels get the same tint as the first group.
                return Color.parseColor("#DDEBFF");
        }
    }

    // Check if dark theme is enabled
    private boolean isDarkTheme() {
        try {
            // Stored theme choice: 1 forces dark, 2 follows the system night mode, and any other
            // value means light.
            int themeType = tinyDB.getInt("dl_theme_type");
            Context context = itemView.getContext();
            // Masks uiMode down to its night bits so it can be compared with UI_MODE_NIGHT_YES.
            int systemUiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            
            int THEME_TYPE_DARK = 1;
            int THEME_TYPE_SYSTEM = 2;
            // For example, a stored 2 with system night mode on gives true, while a stored 2 with
            // night mode off gives false.
            return themeType == THEME_TYPE_DARK || 
                   (themeType == THEME_TYPE_SYSTEM && systemUiMode == Configuration.UI_MODE_NIGHT_YES);
        } catch (Exception e) {
            // Default to light theme if error occurs
            return false;
        }
    }

    // Apply dark theme tint to QR code icon
    private void applyDarkThemeTintToQrCode() {
        // Tints the row image white in dark theme and clears the filter otherwise, so a recycled
        // row never keeps the tint chosen for a previous theme state.
        try {
            if (isDarkTheme()) {
                // Apply white tint for dark theme
                typeImg.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            } else {
                // Clear tint for light theme
                typeImg.setColorFilter(null);
            }
        } catch (Exception e) {
            // If any error occurs, clear the tint
            typeImg.setColorFilter(null);
        }
    }
    
    // Helper method to set oval background color based on category
    private void setOvalBackgroundColor(String value) {
        // Any failure, including a null label, falls back to the default tint so the oval never
        // keeps a previous row's color.
        try {
            int backgroundColor = getCategoryBackgroundColor(value);
            // Apply tint to the background instead of icon
            ovalImageBg.setBackgroundTintList(ColorStateList.valueOf(backgroundColor));
        } catch (Exception e) {
            // If any error occurs, use default color for Website category
            int defaultColor = Color.parseColor("#DDEBFF");
            ovalImageBg.setBackgroundTintList(ColorStateList.valueOf(defaultColor));
        }
    }

    // Helper method to calculate proper inSampleSize for bitmap decoding
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // These are the bounds filled by the first, bounds-only decode; if that decode fails they
        // are not positive, the size check is false and the result stays 1.
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Images already within the target are decoded at full size.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Doubles the factor while the halved size divided by it still meets the target. For
            // example, 1000x1000 with a 200 target gives 500/1 then 500/2 both at least 200, and
            // 500/4 = 125 stops, giving 4, which decodes to 250x250.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        // Keeps the factor at least 1, the smallest sampling value the decoder uses.
        return Math.max(1, inSampleSize);
    }

    // Helper method to decode bitmap from path with proper sampling
    private Bitmap decodeSampledBitmapFromPath(String path, int reqWidth, int reqHeight) {
        // Decodes in two passes: first for size only, then the real decode with the computed
        // sample size.
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills outWidth
            // and outHeight.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            // Must be computed after the bounds pass, since it reads the dimensions that pass
            // wrote into options.
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            
            // Returns null if the file cannot be decoded; bindData then shows the type icon
            // instead.
            return BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            // Any exception is turned into null, which also leads to the type icon.
            return null;
        }
    }

}
