/*
 * Binds one saved scan to a history list row and handles the row's taps. bindData parses the
 * stored JSON into a ZXing Result, then sets the type icon and label, a code graphic (saved photo
 * or a freshly generated transparent code), preview text, note, time, favourite and selection
 * state, and finally the click listeners. displayLocationName and showLocationWithCoordinates
 * start new threads, and the resolve methods post their Geocoder labels back with runOnUiThread;
 * boundItem and the pending lat/lng fields let a late label that no longer matches the row be
 * dropped. Favourite animation state lives in static DisplayParser fields shared by every row, and
 * the public static invoke methods let the separate listener and runnable classes reach this
 * class's private methods.
 */
package com.dravofen.qr.barcodescanner.barcodereader.holder;

import app.actions.ResultActionClickListener;
import app.actions.ScanResultHelper;
import app.actions.ScanState;
import app.adapter.BaseScanAdapter;
import app.database.ScanDataEntity;
import app.main.handlers.AppState;
import app.qr.listeners.BarcodeDefaults;
import app.ui2.PrefsStore;
import app.ui2.Throttler;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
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

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.dravofen.qr.barcodescanner.barcodereader.R;
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.QrResultTypeModule;
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScannerResultActivity;
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils;
import com.google.gson.GsonBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.BitMatrix;

import reporting.CrashReporter;
import display.DisplayParser;
import manager.ScannedResultManager;
import app.listeners.HistoryListener;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@Keep
public class ScanItemsHolder extends RecyclerView.ViewHolder {

    /**
     * Target edge of a saved-photo thumbnail in dp; loadBitmapFromPath converts it to pixels and
     * uses it as both the required width and height for down-sampling.
     */
    private static final int HISTORY_THUMBNAIL_SIZE_DP = 96;
    private ScannedResultManager scannedResultManager;
    LinearLayout ovalImageBg;
    LottieAnimationView anim;
    ImageView typeImg;
    ImageView typeCodeImg;
    ImageView qrCodeImg;
    ImageView favImg;
    View favView;
    ImageView optionsImg;
    TextView typeTxt;
    TextView scanTxt;
    TextView timeTxt;
    View selection_view;
    TextView note_history_txt;
    TextView txt_location;
    PrefsStore tinyDB;
    String[] typeArray;
    /**
     * Set by bindData and read by handleItemClick, so a click works on the parse from the most
     * recent bind of this holder.
     */
    private ParsedResult parsedResult;
    /**
     * Reference token for the item-based location callbacks: showItemAddress and its siblings
     * compare against it and drop a label meant for an entity this recycled holder no longer
     * shows.
     */
    private ScanDataEntity boundItem;
    // Coordinates of the pending geo: lookup; a late result for other coordinates is dropped.
    private double locationLat = Double.NaN, locationLng = Double.NaN;
    View adView;
    /**
     * One throttler per holder with a 1000 ms window; every row tap from onItemClick is posted
     * through it before handleItemClick runs.
     */
    private final Throttler rapidClicker = new Throttler(1000L);

    /**
     * The context is cast to Activity here and in bindData, so the row must be inflated with an
     * Activity context or construction throws ClassCastException. PrefsStore, the type string
     * array and the result manager are fetched once per holder and reused across binds.
     */
    public ScanItemsHolder(@NonNull View itemView) {
        super(itemView);
        ovalImageBg = itemView.findViewById(R.id.oval_image_bg);
        anim = itemView.findViewById(R.id.anim);
        typeImg = itemView.findViewById(R.id.type_img);
        typeCodeImg = itemView.findViewById(R.id.type_code_img);
        qrCodeImg = itemView.findViewById(R.id.qr_code_img);
        favImg = itemView.findViewById(R.id.fav_img);
        favView = itemView.findViewById(R.id.fav_img);
        optionsImg = itemView.findViewById(R.id.options_img);
        scanTxt = itemView.findViewById(R.id.scan_txt);
        timeTxt = itemView.findViewById(R.id.time_txt);
        typeTxt = itemView.findViewById(R.id.type_txt);
        selection_view = itemView.findViewById(R.id.selection_view);
        note_history_txt = itemView.findViewById(R.id.note_history_txt);
        txt_location = itemView.findViewById(R.id.txt_location);
        tinyDB = PrefsStore.getInstance(itemView.getContext());
        typeArray = itemView.getResources().getStringArray(R.array.type_array);
        adView = itemView.findViewById(R.id.native_ad_layout_add);
        scannedResultManager = new ScannedResultManager((Activity) itemView.getContext());
    }

    /**
     * With white and SRC_IN, every non-transparent pixel becomes white while its alpha is kept, so
     * the black modules of a transparent generated code turn white in dark theme. Any exception
     * leaves no filter.
     */
    private void applyDarkThemeTintToQrCode() {
        try {
            boolean isDark = isDarkTheme();
            if (isDark) {
                qrCodeImg.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            } else {
                qrCodeImg.setColorFilter(null); // no filter
            }
        } catch (Exception e) {
            qrCodeImg.setColorFilter(null);
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  QR CODE SECTION  (qr_code_img)
    //  A saved image is shown here if one exists; otherwise a plain
    //  transparent-background code is generated from the raw text via ZXing.
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Decide what to show inside qr_code_img and toggle visibility between
     * qr_code_img (code graphic) and type_img (type icon).
     *
     * Priority:
     *   1. scannedImg path → decode the saved image, scaled down
     *   2. result text → generate transparent code bitmap
     *   3. Fallback → hide qr_code_img and show type_img
     *
     * Returns true if a graphic is visible in qr_code_img.
     */
    private boolean checkAndDisplayQrCode(ScanDataEntity item, Result result) {
        try {
            // 1. Saved image exists → show it in qr_code_img
            if (item.scannedImg != null && !item.scannedImg.isEmpty()) {
                // A null bitmap here, from a missing or undecodable file, falls through to the
                // generated-code step instead of returning.
                Bitmap photo = loadBitmapFromPath(item.scannedImg);
                if (photo != null) {
                    qrCodeImg.setImageBitmap(photo);
                    // Clears the dark-theme tint that bindData set just before; with SRC_IN it
                    // would paint an opaque photo as a solid white square.
                    qrCodeImg.setColorFilter(null);
                    qrCodeImg.setVisibility(View.VISIBLE);
                    typeImg.setVisibility(View.GONE);
                    return true;
                }
            }

            // 2. No image → generate transparent-background code from raw text
            if (result.getText() != null && !result.getText().isEmpty()) {
                // Requests 200 x 200; the writer may return a matrix of another size, and
                // createTransparentQrCode sizes the bitmap by the matrix. The dark-theme tint
                // stays on here, unlike in the photo branch.
                Bitmap qrBitmap = createTransparentQrCode(result.getText(), result.getBarcodeFormat(), 200, 200);
                if (qrBitmap != null) {
                    qrCodeImg.setImageBitmap(qrBitmap);
                    qrCodeImg.setVisibility(View.VISIBLE);
                    typeImg.setVisibility(View.GONE);
                    return true;
                }
            }

        } catch (Exception e) {
            // Exceptions from either branch end here and fall through to the fallback below,
            // rather than leaving both image views in their previous state.
            e.getMessage();
            CrashReporter.log(new Object[0]);
        }

        // 3. Everything failed → hide qr graphic, type_img shows the fallback icon
        qrCodeImg.setVisibility(View.GONE);
        typeImg.setVisibility(View.VISIBLE);
        return false;
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Transparent-background QR generator
    //  ZXing gives us black modules on white — we map white → transparent so
    //  only the black QR pattern is visible against whatever is behind it.
    // ─────────────────────────────────────────────────────────────────────────

    private Bitmap createTransparentQrCode(String content, BarcodeFormat format,
                                           int width, int height) {
        try {
            // Empty content returns null so the caller shows the type icon; ZXing writers throw
            // IllegalArgumentException for formats or content they cannot encode, which the catch
            // also turns into null.
            if (content == null || content.isEmpty()) return null;

            MultiFormatWriter writer = new MultiFormatWriter();
            // A null hints map makes the writer use its defaults.
            BitMatrix bitMatrix = writer.encode(content, format, width, height, null);

            int matrixWidth = bitMatrix.getWidth();
            int matrixHeight = bitMatrix.getHeight();
            int[] pixels = new int[matrixWidth * matrixHeight];
            for (int y = 0; y < matrixHeight; y++) {
                // Row-major layout: pixel (x, y) sits at y * matrixWidth + x, the same stride
                // passed to setPixels below. In a 200-wide matrix, (3, 2) lands at index 403.
                int offset = y * matrixWidth;
                for (int x = 0; x < matrixWidth; x++) {
                    // Black module → opaque black; white module → fully transparent
                    pixels[offset + x] = bitMatrix.get(x, y) ? 0xFF000000 : 0x00000000;
                }
            }

            // ARGB_8888 keeps the zero alpha of the light modules; a config without an alpha
            // channel would draw them opaque.
            Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
            return bitmap;

        } catch (Exception e) {
            e.getMessage();
            CrashReporter.log(new Object[0]);
            return null;
        }
    }

    /**
     * Runs on every bind of a recycled row, so each view property set in one branch is also set in
     * the other; otherwise a value from the previous item would stay on this one. All work sits in
     * one try, and a failure part way clears the listeners in the catch.
     */
    public void bindData(ScanDataEntity scanData,
                         int layoutPosition,
                         int scanMode,
                         HistoryListener listener,
                         BaseScanAdapter adapter) {
        // boundItem and the NaN coordinates are reset before anything can fail, so location labels
        // still in flight for the previous item are dropped even if this bind throws.
        boundItem = scanData;
        // NaN never equals any double, so until showLocationWithCoordinates records new
        // coordinates, every showCoordinateAddress-style callback returns early.
        locationLat = locationLng = Double.NaN;
        try {
            // Parse barcode result
            String json = scanData.result;
            // A null or empty json gives a null Result. The parse on the next line then throws,
            // and the outer catch skips every later step. In that case this row keeps whatever
            // views the previous binding left, with its click listeners cleared.
            Result result = new GsonBuilder().serializeNulls().create().fromJson(json, Result.class);
            // ResultParser picks the content type (URI, geo, Wi-Fi and so on) from the raw text;
            // the value is kept in parsedResult for the click handler.
            parsedResult = ResultParser.parseResult(result);

            // Classify into internal category
            String type = AppUtils.classifyBarcodeType(scanData.scannedType);

            // QR visual type (icon + label)
            QrResultTypeModule resTypeModule = ScanResultHelper.createResultTypeModule(
                    (Activity) itemView.getContext(), parsedResult);
            // The type icon goes on both image views here; typeImg may be replaced below by the
            // format icon when no code graphic is shown.
            typeImg.setImageResource(resTypeModule.getIcon());
            typeCodeImg.setImageResource(resTypeModule.getIcon());

            // Barcode format name and icon
            String barcodeServiceName = itemView.getContext().getString(
                    AppUtils.getFormatLabelRes(result.getBarcodeFormat()));
            // The format icon is used below only for non-QR formats that have no code graphic.
            int typeCodeIconRes = AppUtils.getFormatIconRes(result.getBarcodeFormat());

            // Oval background tint
            setOvalBackgroundColor(type);

            // The tint must be applied before checkAndDisplayQrCode, because the photo branch
            // there clears it again and the generated branch relies on it.
            applyDarkThemeTintToQrCode();

            // Code graphic or saved image in qr_code_img
            boolean hasQrGraphic = checkAndDisplayQrCode(scanData, result);

            // The comparison is between localized label strings, the format's label resource
            // against qr_type_title, ignoring case; QR rows and every other format part here.
            if (barcodeServiceName.equalsIgnoreCase(
                    itemView.getContext().getString(R.string.qr_type_title))) {
                // QR Code (2-D)
                typeTxt.setText(resTypeModule.getType());
                // Both rotations are reset to 0 in this branch because a recycled holder may still
                // carry the 90 degrees set for a non-QR row.
                typeImg.setRotation(0f);
                qrCodeImg.setRotation(0f);
                if (!hasQrGraphic) typeImg.setImageResource(resTypeModule.getIcon());
            } else {
                // Other formats — label resolved from the format name and result text
                String resolvedType = ScanResultHelper.resolveBarcodeType(
                        itemView.getContext(), barcodeServiceName, resTypeModule.getResultTxt());
                typeTxt.setText(resolvedType);
                // Non-QR formats rotate both the icon and the generated graphic a quarter turn.
                typeImg.setRotation(90f);
                qrCodeImg.setRotation(90f);
                if (!hasQrGraphic) typeImg.setImageResource(typeCodeIconRes);
            }

            // Location label
            displayLocationName(scanData);

            // Result text preview
            try {
                // Line limits are set on each bind: up to three lines, then an ellipsis at the
                // end.
                scanTxt.setSingleLine(false);
                scanTxt.setMaxLines(3);
                scanTxt.setEllipsize(android.text.TextUtils.TruncateAt.END);
            } catch (Exception ignored) {
            }

            String resultTxt = resTypeModule.getResultTxt();
            // Turns each literal backslash followed by n in the stored text into a real line break
            // before display.
            if (resultTxt != null) resultTxt = resultTxt.replace("\\n", "\n");
            scanTxt.setText(resultTxt);

            // Note
            String noteTxt = scanData.genNote;
            // Both null and empty notes hide the label; a note made only of spaces still shows.
            if (noteTxt != null && !noteTxt.equalsIgnoreCase("")) {
                note_history_txt.setVisibility(View.VISIBLE);
                note_history_txt.setText("Note: " + scanData.genNote);
            } else {
                note_history_txt.setVisibility(View.GONE);
            }

            // A null time shows empty, and so does a time that does not match the input pattern of
            // formatDateTime, since that method returns an empty string on ParseException.
            timeTxt.setText(scanData.time != null ? formatDateTime(scanData.time) : "");

            // ── Favourite / options visibility ────────────────────────
            if( adapter.isSelectionMode() ) {
                // Entering selection mode clears the shared static animation state for all rows,
                // so a running favourite animation is not replayed when its row is rebound.
                DisplayParser.favAnimating = false;
                DisplayParser.favAnimatingPosition = -1;
                anim.setVisibility(View.GONE);
                favImg.setVisibility(View.GONE);
                favView.setVisibility(View.GONE);
                optionsImg.setVisibility(View.GONE);
            } else {
                favImg.setVisibility(View.VISIBLE);
                favView.setVisibility(View.VISIBLE);
                optionsImg.setVisibility(View.VISIBLE);
            }

            // Set in both directions because the view may be recycled from a selected row.
            if (scanData.isSelected) {
                selection_view.setVisibility(View.VISIBLE);
            } else {
                selection_view.setVisibility(View.GONE);
            }

            if (scanData.isFav != null && scanData.isFav == 1) {
                // The animation replays here when the row that started it is rebound while it
                // runs, and a ScanItemsRunnable with code 2 is posted to run after 1000 ms.
                if (DisplayParser.favAnimating && DisplayParser.favAnimatingPosition == layoutPosition) {
                    favImg.setVisibility(View.GONE);
                    anim.setVisibility(View.VISIBLE);
                    anim.playAnimation();
                    new Handler(Looper.getMainLooper()).postDelayed(new ScanItemsRunnable(this, 2), 1000);
                } else {
                    anim.setVisibility(View.GONE);
                    favImg.setImageResource(R.drawable.ic_star_yellow_full);
                }
            } else {
                anim.setVisibility(View.GONE);
                favImg.setImageResource(R.drawable.ic_fav);
            }

            // Each listener captures layoutPosition and scanData as they were at bind time; the
            // position is not read again when the listener fires.
            itemView.setOnLongClickListener(new ItemLongClickListener(listener, layoutPosition, 2));

            // Passes the Result parsed in this bind, so the click handler does not parse the JSON
            // again.
            itemView.setOnClickListener(v -> onItemClick(adapter, scanData, result, listener, layoutPosition, v));

            favView.setOnClickListener(new ItemClickListener(this, scanData, layoutPosition, listener, 3));

            optionsImg.setOnClickListener(new ResultActionClickListener(this, listener, 16, scanData));

        } catch (Exception e) {
            // Clearing all four listeners stops taps on a row whose bind failed from acting on a
            // half-built state or on listeners left from the previous item.
            e.getMessage();
            CrashReporter.log(new Object[0]);
            itemView.setOnLongClickListener(null);
            itemView.setOnClickListener(null);
            favView.setOnClickListener(null);
            optionsImg.setOnClickListener(null);
        }
    }

    /**
     * Notifies the listener with the position captured at bind time.
     */
    private static boolean onLongPressItemInternal(HistoryListener listener, int position, View v) {
        listener.onItemLongClick(position);
        // Returning true consumes the long press, so no click follows when the finger lifts.
        return true;
    }

    private void onItemClick(BaseScanAdapter adapter, ScanDataEntity scanData, Result result, HistoryListener listener, int adapterPosition, View v) {
        // The tap is posted through the throttler instead of being handled at once;
        // handleItemClick runs with the arguments this lambda captured.
        rapidClicker.postThrottled(() -> handleItemClick(adapter, scanData, result, listener, adapterPosition));
    }

    private void handleItemClick(BaseScanAdapter adapter, ScanDataEntity scanData, Result result, HistoryListener listener, int adapterPosition) {
        // In selection mode the result screen is not opened; only listener.onItemClick at the end
        // runs, and it runs in both modes.
        if (!adapter.isSelectionMode()) {
            // The static values in BarcodeDefaults and ScanState are filled before startActivity,
            // so they are already set when the result screen starts.
            BarcodeDefaults.defaultValue = ScanResultHelper.toFormattedValues((Activity) itemView.getContext(), parsedResult);
            BarcodeDefaults.index = ScanResultHelper.typeToCode(parsedResult.getType());
            ScanState.currentItem = scanData;
            com.facebook.appevents.c_2.a = null;

            // Store data in prefs
            tinyDB.putString2("bc_raw", result.getText());
            // Together with bc_raw above, these preference entries record this history row: format
            // flag, uid, opened from history and not from an intent.
            tinyDB.putInt2("bc_value", AppUtils.formatToFlag(result.getBarcodeFormat()));
            tinyDB.putInt2("bid_value", scanData.uid);
            tinyDB.putBoolean2("result_history", true);
            tinyDB.putBoolean2("result_from_intent", false);

            // ── Launch ScannerResultActivity with all required extras ──────
            Intent intent = new Intent(itemView.getContext(), ScannerResultActivity.class);

            // rawValue — string content of the scanned barcode
            String rawValue = result.getText() != null ? result.getText()
                    : scanData.scannedCode;
            // barcodeFormat — integer format flag
            int barcodeFormatFlag = result.getBarcodeFormat() != null
                    ? AppUtils.formatToFlag(result.getBarcodeFormat())
                    : 0;

            // rawValue prefers the Result text and falls back to scannedCode when the text is
            // null; barcodeFormat is 0 when the Result has no format. scanMode is 0 and
            // isFromShareIntent false for every history tap, and custom_qr passes the saved image
            // path, which may be null.
            intent.putExtra("rawValue", rawValue);
            intent.putExtra("barcodeFormat", barcodeFormatFlag);
            intent.putExtra("currentDate", System.currentTimeMillis());
            intent.putExtra("scanMode", 0);
            intent.putExtra("isFromShareIntent", false);
            intent.putExtra("custom_qr", scanData.scannedImg);
            itemView.getContext().startActivity(intent);
            // ────────────────────────────────────────────────────────────
        }
        // Called after the activity launch in normal mode, and alone in selection mode.
        listener.onItemClick(adapterPosition, scanData);
    }

    /**
     * Reformats a stored time between two fixed English patterns: day, short month, comma and
     * 24-hour time in; full month, day and 12-hour time with AM/PM out. The input carries no year
     * and the output shows none, so the default year of the parse never appears. On ParseException
     * the empty string is returned.
     */
    public String formatDateTime(String input) {
        String output = "";
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("dd MMM, HH:mm", Locale.ENGLISH);
            SimpleDateFormat outputFormat = new SimpleDateFormat("MMMM dd hh:mm a", Locale.ENGLISH);
            Date date = inputFormat.parse(input);
            output = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return output;
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  toggleFavorite — ignored while a favourite animation is running.
    //  Marking as favourite plays the animation when AppState.launchCount > 1.
    // ─────────────────────────────────────────────────────────────────────────
    private void toggleFavorite(ScanDataEntity scanData, int position, HistoryListener listener, View view) {
        // favAnimating is static, so while any row is animating, taps on every row's favourite do
        // nothing and the listener is not notified.
        if (DisplayParser.favAnimating) {
            return;
        }
        // isFav is a nullable Integer; null counts as not favourite, so the first tap on such a
        // row marks it.
        if (scanData.isFav != null && scanData.isFav == 1) {
            scanData.isFav = 0;
            favImg.setImageResource(R.drawable.ic_fav);
        } else {
            // Icon and animation visibility are reset first because the holder may still show the
            // animation view from an earlier bind.
            favImg.setVisibility(View.VISIBLE);
            anim.setVisibility(View.GONE);
            scanData.isFav = 1;
            favImg.setImageResource(R.drawable.ic_star_yellow_full);
            // Without the animation, the full star shows at once and no static state is set.
            if (AppState.launchCount > 1) {
                DisplayParser.favAnimating = true;
                DisplayParser.favAnimatingPosition = position;
                // INVISIBLE keeps the icon's space in the layout while the animation view is
                // shown.
                favImg.setVisibility(View.INVISIBLE);
                anim.setVisibility(View.VISIBLE);
                anim.playAnimation();
                // ScanItemsRunnable with code 1 runs after 1000 ms on the main looper; the static
                // flag and position set above let bindData replay the animation if this row is
                // rebound before then.
                new Handler(Looper.getMainLooper()).postDelayed(new ScanItemsRunnable(this, 1), 1000L);
            }
        }
        // The entity is changed in place above and then reported, for both adding and removing a
        // favourite.
        listener.onFavoriteChanged(scanData);
    }

    private void showOptionsMenu(HistoryListener listener, ScanDataEntity scanData, View view) {
        // Passes optionsImg, not the view argument, to the listener.
        listener.onOptionsClick(optionsImg, scanData);
    }

    private void displayLocationName(ScanDataEntity item) {
        try {
            // ── PATH 1: Geo Location barcode — decode coords from scannedCode ──────
            if (item.scannedType != null && item.scannedType.contains("Geo Location")) {
                displayGeoLocationFromContent(item);
                return;
            }

            // ── PATH 2: Normal QR / barcode with coordinates in lat/lng columns ───
            if (item.lat == null || item.lng == null ||
                    item.lat == 0.0 || item.lng == 0.0) {
                // A missing coordinate, or one that is exactly 0.0, counts as no location, and
                // ScanItemsRunnable with code 3 runs on the UI thread. Outside an Activity context
                // nothing is posted and the label keeps its previous state.
                if (itemView.getContext() instanceof Activity) {
                    ((Activity) itemView.getContext()).runOnUiThread(new ScanItemsRunnable(this, 3));
                }
                return;
            }

            // Background geocoding — then resolveItemAddress updates txt_location
            new Thread(new com.applovin.impl.adview.o(7, this, item)).start();

        } catch (Exception e) {
            // On failure ScanItemsRunnable with code 4 is posted to the UI thread when the context
            // is an Activity.
            if (itemView.getContext() instanceof Activity) {
                ((Activity) itemView.getContext()).runOnUiThread(new ScanItemsRunnable(this, 4));
            }
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  GEO LOCATION ITEM DISPLAY
    //
    //  Used when scannedType contains "Geo Location".
    //  Coordinates are parsed from a "geo:lat,lng" scannedCode; if they
    //  cannot be parsed, txt_location is hidden.
    // ─────────────────────────────────────────────────────────────────────────
    private void displayGeoLocationFromContent(ScanDataEntity item) {
        try {
            String scannedCode = item.scannedCode;

            // Only a scannedCode that starts exactly with lowercase geo: is parsed; any other text
            // hides the label.
            if (scannedCode == null || !scannedCode.startsWith("geo:")) {
                txt_location.setVisibility(View.GONE);
                return;
            }

            // Strip "geo:" prefix → split lat,lng
            String afterGeo   = scannedCode.substring(4);
            // Worked cases: geo:12.5,40.25 gives 12.5 and 40.25; geo:12.5,40.25,30 parses the same
            // and ignores the third part; geo:12.5,40.25?z=3 fails on the second part, so the
            // label is hidden.
            String[] coords   = afterGeo.split(",");

            if (coords.length >= 2) {
                try {
                    double lat = Double.parseDouble(coords[0].trim());
                    double lng = Double.parseDouble(coords[1].trim());
                    // Returns before the hide below; the label appears only when the geocoding
                    // thread posts back.
                    showLocationWithCoordinates(lat, lng);
                    return;
                } catch (NumberFormatException ignored) {
                    // Malformed coordinates — hide the label
                }
            }

            // Reached with fewer than two parts or after a NumberFormatException.
            txt_location.setVisibility(View.GONE);

        } catch (Exception e) {
            txt_location.setVisibility(View.GONE);
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Decode bitmap from file path with optional inSampleSize down-scaling
    // ─────────────────────────────────────────────────────────────────────────
    private Bitmap decodeSampledBitmapFromPath(String path, int reqWidth, int reqHeight) {
        // Two decodes: the first, with inJustDecodeBounds, only fills outWidth and outHeight
        // without allocating pixels; the second decodes at the chosen sample size. decodeFile
        // returns null for a file it cannot decode, which the caller treats as no photo.
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            return null;
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Compute optimal sample size for down-scaling
    // ─────────────────────────────────────────────────────────────────────────
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Doubles the sample size while both halved dimensions divided by it still reach the
        // request. Example: a 1000 x 800 image with 288 x 288 required has halves 500 and 400;
        // size 1 passes, size 2 gives 250 and 200, which fail, so 2 is returned and the image
        // decodes at 500 x 400.
        int height = options.outHeight;
        int width  = options.outWidth;
        int inSampleSize = 1;

        // An image no larger than the request in both dimensions keeps size 1.
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth  = width  / 2;
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        // If the bounds pass failed, outWidth and outHeight are -1, the branch above is skipped
        // and 1 is returned.
        return Math.max(1, inSampleSize);
    }

    private int getCategoryBackgroundColor(String category) {
        // Categories match by exact, case-sensitive text; any other value gets the default tint. A
        // null category makes the String switch throw NullPointerException, which
        // setOvalBackgroundColor catches and tints with the same default colour.
        switch (category) {
            case "Product":            return Color.parseColor("#D2FDE6");
            case "ISBN":               return Color.parseColor("#D2FDE6");
            case "Text":               return Color.parseColor("#FFDEC9");
            case "Website":            return Color.parseColor("#DDEBFF");
            case "Contact":            return Color.parseColor("#FFE1FF");
            case "Geo Location":       return Color.parseColor("#D4D3FF");
            case "Phone":              return Color.parseColor("#FFDEC9");
            case "Wi-Fi":              return Color.parseColor("#FFE1FF");
            case "Event":              return Color.parseColor("#D2FDE6");
            case "Email":              return Color.parseColor("#D4D3FF");
            case "SMS":                return Color.parseColor("#D7F9FF");
            case "Facebook":           return Color.parseColor("#D2FDE6");
            case "Instagram":          return Color.parseColor("#FFDEC9");
            case "WhatsApp":           return Color.parseColor("#D4D3FF");
            case "YouTube":            return Color.parseColor("#FFE1FF");
            case "Viber":              return Color.parseColor("#FFE1FF");
            case "Twitter":            return Color.parseColor("#DDEBFF");
            case "Spotify":            return Color.parseColor("#D4D3FF");
            case "Apps":               return Color.parseColor("#D2FDE6");
            case "PayPal":             return Color.parseColor("#D7F9FF");
            case "Bitcoin":            return Color.parseColor("#FFDEC9");
            default:                   return Color.parseColor("#DDEBFF");
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  resetFavoriteIcon / finishFavoriteAnimation
    //  Show the filled favourite icon again, hide the animation and clear
    //  the shared animation state.
    // ─────────────────────────────────────────────────────────────────────────
    private void resetFavoriteIcon() {
        favImg.setVisibility(View.VISIBLE);
        // The full star is set without reading the entity, since the animation only starts for a
        // row just marked favourite.
        favImg.setImageResource(R.drawable.ic_star_yellow_full);
        anim.setVisibility(View.GONE);
        // Clearing the static pair lets toggleFavorite accept taps again on every row.
        DisplayParser.favAnimating = false;
        DisplayParser.favAnimatingPosition = -1;
    }

    private void finishFavoriteAnimation() {
        favImg.setVisibility(View.VISIBLE);
        favImg.setImageResource(R.drawable.ic_star_yellow_full);
        anim.setVisibility(View.GONE);
        DisplayParser.favAnimating = false;
        DisplayParser.favAnimatingPosition = -1;
    }

    private boolean isDarkTheme() {
        try {
            // dl_theme_type is read from PrefsStore on each call and combined with the night bits
            // of the current configuration; any stored value other than 1 or 2 gives light.
            int mode = tinyDB.getInt("dl_theme_type");
            int nightFlags = itemView.getContext().getResources()
                    .getConfiguration().uiMode
                    & android.content.res.Configuration.UI_MODE_NIGHT_MASK;
            // 1 = always dark, 2 = follow system
            return mode == 1
                    || (mode == 2 && nightFlags == android.content.res.Configuration.UI_MODE_NIGHT_YES);
        } catch (Exception e) { return false; }
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  loadBitmapFromPath
    //  Loads the saved image at path, scaled down to the thumbnail size.
    // ─────────────────────────────────────────────────────────────────────────
    private Bitmap loadBitmapFromPath(String path) {
        try {
            // A missing file returns null without logging; only exceptions reach the crash
            // reporter.
            File file = new File(path);
            if (file.exists()) {
                int sizeInDp = HISTORY_THUMBNAIL_SIZE_DP;
                int sizeInPixels = com.facebook.applinks.b_2.dpToPxRounded(sizeInDp, itemView.getContext());
                return decodeSampledBitmapFromPath(path, sizeInPixels, sizeInPixels);
            }
        } catch (Exception e) {
            e.getMessage();
            CrashReporter.log(new Object[0]);
        }
        return null;
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  setOvalBackgroundColor
    // ─────────────────────────────────────────────────────────────────────────
    private void setOvalBackgroundColor(String type) {
        try {
            // An exception from the colour lookup falls back to the same tint as the switch
            // default.
            int backgroundColor = getCategoryBackgroundColor(type);
            ovalImageBg.setBackgroundTintList(ColorStateList.valueOf(backgroundColor));
        } catch (Exception e) {
            ovalImageBg.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#DDEBFF")));
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  showLocationWithCoordinates
    //  Geocodes lat/lng on a background thread, then shows the address (or
    //  the formatted coordinates). Tapping the label opens Maps.
    // ─────────────────────────────────────────────────────────────────────────
    private void showLocationWithCoordinates(double lat, double lng) {
        // The pending coordinates are recorded before the thread starts, so the callbacks it
        // triggers can match them; a later bind resets them to NaN and the stale result is
        // ignored.
        locationLat = lat;
        locationLng = lng;
        new Thread(new CoordinateRunnable(this, lat, lng, 2)).start();
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Location label for items with stored lat/lng
    // ─────────────────────────────────────────────────────────────────────────
    private void resolveItemAddress(ScanDataEntity item) {
        try {
            // Geocoder.getFromLocation blocks during the lookup, and views may change only on the
            // UI thread, so each outcome is posted through runOnUiThread with ScanItemDataRunnable
            // code 0, 1 or 2.
            List<Address> addresses = new Geocoder(itemView.getContext(), Locale.getDefault())
                    .getFromLocation(item.lat, item.lng, 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAddressLine(0) != null) {
                String addressLine = addresses.get(0).getAddressLine(0);
                // Keep the label short
                if (addressLine.length() > 31) {
                    // Example: a 40-character line becomes its first 31 characters plus three
                    // dots, 34 in all; a line of 31 or fewer is kept whole.
                    addressLine = addressLine.substring(0, 31) + "...";
                }
                if (itemView.getContext() instanceof Activity) {
                    ((Activity) itemView.getContext()).runOnUiThread(new ScanItemDataRunnable(0, item, this, addressLine));
                }
            } else {
                // With no address, the coordinates are shown to four decimals in the default
                // locale: 12.345678 and 40.25 become 12.3457, 40.2500, and a locale with a decimal
                // comma prints 12,3457, 40,2500.
                String coordinates = String.format(Locale.getDefault(), "%.4f, %.4f", item.lat, item.lng);
                if (itemView.getContext() instanceof Activity) {
                    ((Activity) itemView.getContext()).runOnUiThread(new ScanItemDataRunnable(1, item, this, coordinates));
                }
            }
        } catch (IOException e) {
            // A lookup IOException shows the same coordinate text, posted with code 2 instead of
            // 1.
            String coordinates = String.format(Locale.getDefault(), "%.4f, %.4f", item.lat, item.lng);
            if (itemView.getContext() instanceof Activity) {
                ((Activity) itemView.getContext()).runOnUiThread(new ScanItemDataRunnable(2, item, this, coordinates));
            }
        }
    }

    private void showItemAddress(String label, ScanDataEntity item) {
        // Reference comparison against boundItem: if the holder was rebound to another entity
        // while geocoding ran, the label is dropped. This and the next two show methods differ
        // only in listener code 0, 1 or 2.
        if (item != boundItem) return;
        txt_location.setVisibility(View.VISIBLE);
        txt_location.setText(label);
        txt_location.setOnClickListener(new ScanItemClickListener(0, item, this, label));
    }

    private void showItemCoordinates(String label, ScanDataEntity item) {
        // Same stale-item check as showItemAddress, with click listener code 1.
        if (item != boundItem) return;
        txt_location.setVisibility(View.VISIBLE);
        txt_location.setText(label);
        txt_location.setOnClickListener(new ScanItemClickListener(1, item, this, label));
    }

    private void showItemCoordinatesAfterError(String label, ScanDataEntity item) {
        // Same stale-item check as showItemAddress, with click listener code 2.
        if (item != boundItem) return;
        txt_location.setVisibility(View.VISIBLE);
        txt_location.setText(label);
        txt_location.setOnClickListener(new ScanItemClickListener(2, item, this, label));
    }

    private void openItemAddressInMaps(ScanDataEntity item, String label, View view) {
        // Uses the entity's stored lat and lng as the map position and passes the label along; the
        // two methods below have the same body.
        AppUtils.openLocationInMaps(itemView.getContext(), item.lat, item.lng, label);
    }

    private void openItemCoordinatesInMaps(ScanDataEntity item, String label, View view) {
        AppUtils.openLocationInMaps(itemView.getContext(), item.lat, item.lng, label);
    }

    private void openItemCoordinatesInMapsAfterError(ScanDataEntity item, String label, View view) {
        AppUtils.openLocationInMaps(itemView.getContext(), item.lat, item.lng, label);
    }

    private void hideLocation() {
        txt_location.setVisibility(View.GONE);
    }

    private void hideLocationAfterError() {
        txt_location.setVisibility(View.GONE);
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Location label for coordinates parsed from a geo: code
    // ─────────────────────────────────────────────────────────────────────────
    private void resolveCoordinateAddress(double lat, double lng) {
        // Same flow as resolveItemAddress for coordinates from a geo: code, with
        // ScanItemHolderTask codes 0, 1 and 2 carrying lat and lng back so the show methods can
        // check them. This method also catches every other exception and posts ScanItemsRunnable
        // code 0.
        try {
            List<Address> addresses = new Geocoder(itemView.getContext(), Locale.getDefault())
                    .getFromLocation(lat, lng, 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAddressLine(0) != null) {
                String addressLine = addresses.get(0).getAddressLine(0);
                // Keep the label short
                String label = addressLine.length() > 31 ? addressLine.substring(0, 31) + "..." : addressLine;
                if (itemView.getContext() instanceof Activity) {
                    ((Activity) itemView.getContext()).runOnUiThread(new ScanItemHolderTask(lat, lng, 0, this, label));
                }
            } else {
                String coordinates = String.format(Locale.getDefault(), "%.4f, %.4f", lat, lng);
                if (itemView.getContext() instanceof Activity) {
                    ((Activity) itemView.getContext()).runOnUiThread(new ScanItemHolderTask(lat, lng, 1, this, coordinates));
                }
            }
        } catch (IOException e) {
            String coordinates = String.format(Locale.getDefault(), "%.4f, %.4f", lat, lng);
            if (itemView.getContext() instanceof Activity) {
                ((Activity) itemView.getContext()).runOnUiThread(new ScanItemHolderTask(lat, lng, 2, this, coordinates));
            }
        } catch (Exception e) {
            if (itemView.getContext() instanceof Activity) {
                ((Activity) itemView.getContext()).runOnUiThread(new ScanItemsRunnable(this, 0));
            }
        }
    }

    private void openAddressInMaps(double lat, double lng, String label, View view) {
        AppUtils.openLocationInMaps(itemView.getContext(), lat, lng, label);
    }

    private void showCoordinateAddress(String label, double lat, double lng) {
        // Drops the label unless lat and lng equal the pending coordinates exactly; after a rebind
        // those are NaN, which compares unequal to everything, so any late result is dropped.
        if (lat != locationLat || lng != locationLng) return;
        txt_location.setVisibility(View.VISIBLE);
        txt_location.setText(label);
        // Click listener code 0; showFormattedCoordinates uses 2 and showCoordinatesAfterError
        // uses 1.
        txt_location.setOnClickListener(new ScanItemCoordinateClickListener(lat, lng, 0, this, label));
    }

    private void openFormattedCoordinatesInMaps(double lat, double lng, String label, View view) {
        AppUtils.openLocationInMaps(itemView.getContext(), lat, lng, label);
    }

    private void showFormattedCoordinates(String label, double lat, double lng) {
        // Same exact-match check as showCoordinateAddress.
        if (lat != locationLat || lng != locationLng) return;
        txt_location.setVisibility(View.VISIBLE);
        txt_location.setText(label);
        txt_location.setOnClickListener(new ScanItemCoordinateClickListener(lat, lng, 2, this, label));
    }

    private void openCoordinatesInMapsAfterError(double lat, double lng, String label, View view) {
        AppUtils.openLocationInMaps(itemView.getContext(), lat, lng, label);
    }

    private void showCoordinatesAfterError(String label, double lat, double lng) {
        // Same exact-match check as showCoordinateAddress.
        if (lat != locationLat || lng != locationLng) return;
        txt_location.setVisibility(View.VISIBLE);
        txt_location.setText(label);
        txt_location.setOnClickListener(new ScanItemCoordinateClickListener(lat, lng, 1, this, label));
    }

    private void hideCoordinateLocation() {
        txt_location.setVisibility(View.GONE);
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Entry points used by the listener and runnable classes
    // ─────────────────────────────────────────────────────────────────────────
    public static void invokeShowItemAddress(ScanItemsHolder holder, String label, ScanDataEntity item) {
        // These static methods only forward to the instance methods with the same arguments and
        // add no checks of their own.
        holder.showItemAddress(label, item);
    }

    public static void invokeShowCoordinateAddress(ScanItemsHolder holder, String label, double lat, double lng) {
        holder.showCoordinateAddress(label, lat, lng);
    }

    public static void invokeOpenCoordinatesInMapsAfterError(ScanItemsHolder holder, double lat, double lng, String label, View view) {
        holder.openCoordinatesInMapsAfterError(lat, lng, label, view);
    }

    public static void invokeShowOptionsMenu(ScanItemsHolder holder, HistoryListener listener, ScanDataEntity item, View view) {
        holder.showOptionsMenu(listener, item, view);
    }

    public static void invokeHideLocation(ScanItemsHolder holder) {
        holder.hideLocation();
    }

    public static void invokeResolveItemAddress(ScanItemsHolder holder, ScanDataEntity item) {
        // Calling this on the UI thread would block it for the whole Geocoder lookup.
        holder.resolveItemAddress(item);
    }

    public static void invokeShowItemCoordinates(ScanItemsHolder holder, String label, ScanDataEntity item) {
        holder.showItemCoordinates(label, item);
    }

    public static void invokeFinishFavoriteAnimation(ScanItemsHolder holder) {
        holder.finishFavoriteAnimation();
    }

    public static void invokeOpenFormattedCoordinatesInMaps(ScanItemsHolder holder, double lat, double lng, String label, View view) {
        holder.openFormattedCoordinatesInMaps(lat, lng, label, view);
    }

    public static void invokeHideLocationAfterError(ScanItemsHolder holder) {
        holder.hideLocationAfterError();
    }

    public static void invokeOpenItemAddressInMaps(ScanItemsHolder holder, ScanDataEntity item, String label, View view) {
        holder.openItemAddressInMaps(item, label, view);
    }

    public static void invokeOpenItemCoordinatesInMaps(ScanItemsHolder holder, ScanDataEntity item, String label, View view) {
        holder.openItemCoordinatesInMaps(item, label, view);
    }

    public static void invokeShowCoordinatesAfterError(ScanItemsHolder holder, String label, double lat, double lng) {
        holder.showCoordinatesAfterError(label, lat, lng);
    }

    public static void invokeHideCoordinateLocation(ScanItemsHolder holder) {
        holder.hideCoordinateLocation();
    }

    public static void invokeResetFavoriteIcon(ScanItemsHolder holder) {
        holder.resetFavoriteIcon();
    }

    public static void invokeOpenItemCoordinatesInMapsAfterError(ScanItemsHolder holder, ScanDataEntity item, String label, View view) {
        holder.openItemCoordinatesInMapsAfterError(item, label, view);
    }

    public static void invokeToggleFavorite(ScanItemsHolder holder, ScanDataEntity item, int position, HistoryListener listener, View view) {
        // Forwards the view it receives, which toggleFavorite does not read.
        holder.toggleFavorite(item, position, listener, view);
    }

    public static boolean invokeLongPressItem(HistoryListener listener, int position, View view) {
        // Static because it needs no holder state, only the listener and the position captured at
        // bind time.
        return onLongPressItemInternal(listener, position, view);
    }

    public static void invokeShowFormattedCoordinates(ScanItemsHolder holder, String label, double lat, double lng) {
        holder.showFormattedCoordinates(label, lat, lng);
    }

    public static void invokeOpenAddressInMaps(ScanItemsHolder holder, double lat, double lng, String label, View view) {
        holder.openAddressInMaps(lat, lng, label, view);
    }

    public static void invokeShowItemCoordinatesAfterError(ScanItemsHolder holder, String label, ScanDataEntity item) {
        holder.showItemCoordinatesAfterError(label, item);
    }

    public static void invokeResolveCoordinateAddress(ScanItemsHolder holder, double lat, double lng) {
        // Like invokeResolveItemAddress, this runs a blocking Geocoder lookup on the calling
        // thread.
        holder.resolveCoordinateAddress(lat, lng);
    }

}
