/*
 * Binds one saved scan or generated-code record to a history list row. It rebuilds a ZXing Result
 * from the stored JSON, then shows a stored image, a code redrawn locally on a transparent
 * background, or a type icon, and fills in the label, content, note, time, favourite and selection
 * state. Location text arrives asynchronously: coordinates from the record or from a geo: payload
 * are looked up on a background thread and handed back to the UI thread, where the
 * locationLat/locationLon pair decides whether a late result still belongs to this recycled row.
 * Tapping a row writes static state (BarcodeDefaults, ScanState.currentItem, c_2.a) and
 * preferences before calling startActivity for ViewQrActivity or ScannerResultActivity. Many
 * public static methods just forward to a private instance method on the holder passed in, and the
 * favourite toggle coordinates with other rows through the static DisplayParser flag and position.
 */
package com.dravofen.qr.barcodescanner.barcodereader.holder;

import app.adapter.ScanHistoryAdapter;

import app.ui2.Throttler;
import app.ui2.PrefsStore;

import app.actions.ResultActionClickListener;
import app.actions.ScanResultHelper;
import app.actions.ScanState;

import app.database.GenerateData;
import app.database.ScanDataEntity;

import app.main.handlers.AppState;

import app.qr.listeners.BarcodeDefaults;

import reporting.CrashReporter;
import display.DisplayParser;
import manager.ScannedResultManager;
import runnables.ClickActionRunnable;
import app.listeners.HistoryListener;

import android.app.Activity;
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

import androidx.recyclerview.widget.RecyclerView;

import com.dravofen.qr.barcodescanner.barcodereader.R;
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.QrResultTypeModule;
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScannerResultActivity;
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ViewQrActivity;
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStylingDataModel;
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.BitMatrix;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A holder keeps the views of whichever record it showed before, so bindData sets visibility, tint
 * and listeners in both branches of its conditions rather than only in the branch that changes
 * them.
 */
public class AllItemHolder extends RecyclerView.ViewHolder {
    /**
     * Edge of the square target, in dp, that stored scan images are decoded toward;
     * loadBitmapFromPath passes it through dpToPxRounded before sampling.
     */
    private static final int HISTORY_THUMBNAIL_SIZE_DP = 96;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd 'T' HH:mm:ss.SSS");
    LinearLayout ovalImageBg;
    ImageView optionsImg, favImg, typeImg, qrCodeImg,typeCodeImg;
    TextView typeTxt, scanTxt, timeTxt, note_history_txt;

    String[] typeArray;
    TextView txt_location;
    /**
     * Set on each bindData and read by doLaunchResultScreen when the row is tapped, so it always
     * holds the parse of the record bound most recently.
     */
    private ParsedResult parsedResult;
    /**
     * favView is looked up from the same id as favImg, so both name one view; the click listener
     * goes on favView and the icon changes go through favImg.
     */
    View selection_view, favView, adView;
    /**
     * One Throttler per holder, built with 1000; row taps are posted through it instead of running
     * ClickActionRunnable directly.
     */
    private final Throttler rapidClicker = new Throttler(1000);
    /**
     * Preference store read for the theme setting and written with bc_raw, bc_value, bid_value and
     * the result flags before the scan result screen opens.
     */
    PrefsStore tinyDB;
    private ScannedResultManager scannedResultManager;
    // Coordinates of the row's pending geocode; a late result for other coordinates is dropped.
    private double locationLat = Double.NaN, locationLon = Double.NaN;

    /**
     * The view's context is cast to Activity here, so the holder can only be created for a view
     * inflated with an Activity context; any other context throws ClassCastException before any
     * binding happens.
     */
    public AllItemHolder(View view) {
        super(view);
        ovalImageBg = view.findViewById(R.id.ovalImageBg);
        typeCodeImg = view.findViewById(R.id.typeCodeImg);
        qrCodeImg = view.findViewById(R.id.qr_code_img);
        txt_location = view.findViewById(R.id.txt_location);
        typeImg = view.findViewById(R.id.type_img);
        favImg = view.findViewById(R.id.fav_img);
        favView = view.findViewById(R.id.fav_img);
        optionsImg = view.findViewById(R.id.options_img);
        scanTxt = view.findViewById(R.id.resultTxt);
        timeTxt = view.findViewById(R.id.txt_time);
        typeTxt = view.findViewById(R.id.type_txt);
        selection_view = view.findViewById(R.id.selection_view);
        note_history_txt = view.findViewById(R.id.note_history_txt);
        tinyDB = PrefsStore.getInstance(view.getContext());
        typeArray = view.getResources().getStringArray(R.array.type_array);
        adView = view.findViewById(R.id.item_ad_view);
        scannedResultManager = new ScannedResultManager((Activity) view.getContext());
    }

    public void bindData(ScanDataEntity scanDataEntity, int pos, int getCount, HistoryListener scanHistoryListener, ScanHistoryAdapter adapter) {
        try {
            String rawResultJson = scanDataEntity.result;
            Gson gson = new GsonBuilder().serializeNulls().create();
            Result scanResult = null;
            // result holds the Result as Gson JSON; if it is null, malformed or fails to map,
            // scanResult stays null and is rebuilt below.
            try {
                scanResult = gson.fromJson(rawResultJson, Result.class);
            } catch (Exception ignored) {
            }
            if (scanResult == null) {
                // The fallback Result carries only scannedCode, with no raw bytes, points or
                // barcode format, and that null format flows into the label, icon and click
                // handling.
                scanResult = new Result(scanDataEntity.scannedCode, null, null, null);
            }
            // ResultParser classifies the text (URI, geo, Wi-Fi, contact and so on); the
            // ParsedResult is also kept in the field for the tap handler.
            parsedResult = ResultParser.parseResult(scanResult);

            // Parse result
            QrResultTypeModule resultTypeModule =
                    ScanResultHelper.createResultTypeModule((Activity) (itemView.getContext()), parsedResult);

            // Check if this is a generated QR/Barcode
            String type = AppUtils.classifyBarcodeType(scanDataEntity.scannedType);
            // A record counts as generated only when searchTxt starts with the marker prefix; such
            // records take their label and icon from the classified scannedType instead of the
            // barcode format, and open ViewQrActivity when tapped.
            boolean isGenerated = scanDataEntity.searchTxt != null &&
                    scanDataEntity.searchTxt.startsWith("GENERATED_ITEM_MARKER_");


            // This runs before the image is chosen; a stored scan image clears the tint again. SRC_IN
            // with white recolours every opaque pixel, which turns the locally generated code
            // (black on transparent) white on dark backgrounds.
            applyDarkThemeTintToQrCode();
            // Display scanned image if available
            boolean hasScannedImage = checkAndDisplayQrCode(scanDataEntity, scanResult);
            if (isGenerated) {
                // Clears the black filter that a scanned record bound earlier to this recycled
                // view may have left on typeImg.
                typeImg.clearColorFilter();
                QrResultTypeModule resultTypeModule1 =
                        ScanResultHelper.moduleForType(itemView.getContext(), type);
                typeTxt.setText(resultTypeModule1.getType());
                typeCodeImg.setImageResource(resultTypeModule1.getIcon());
                setOvalBackgroundColor(type);
                if (!hasScannedImage) {
                    typeImg.setImageResource(resultTypeModule1.getIcon());
                }
            } else {
                typeImg.setImageResource(resultTypeModule.getIcon());
                typeCodeImg.setImageResource(resultTypeModule.getIcon());
                String barcodeType = itemView.getContext().getString(
                        AppUtils.getFormatLabelRes(scanResult.getBarcodeFormat()));
                int formatImage = AppUtils.getFormatIconRes(scanResult.getBarcodeFormat());

                // Labels are compared as localised strings, so this branch runs only when the
                // format's label resource resolves to the same text as R.string.qr_text in the
                // current locale.
                if (barcodeType.equalsIgnoreCase(itemView.getContext().getString(R.string.qr_text))) {
                    typeTxt.setText(resultTypeModule.getType());
                    if (!hasScannedImage) {
                        typeImg.setImageResource(resultTypeModule.getIcon());
                        // setColorFilter(int) uses SRC_ATOP, so the fallback icon keeps its shape
                        // and is painted solid black.
                        typeImg.setColorFilter(Color.parseColor("#FF000000"));
                    }
                } else {
                    // For non-QR formats the label comes from resolveBarcodeType, which is given
                    // both the format label and the parsed display text.
                    String typeResult = ScanResultHelper.resolveBarcodeType(
                            itemView.getContext(), barcodeType, resultTypeModule.getResultTxt());
                    typeTxt.setText(typeResult);
                    if (!hasScannedImage) {
                        typeImg.setImageResource(formatImage);
                        typeImg.setColorFilter(Color.parseColor("#FF000000"));

                    }
                }
                // type comes from classifyBarcodeType in this branch too, so the circle colour
                // follows the stored scannedType, not the barcode format.
                setOvalBackgroundColor(type);
            }

            // Handle location display internally
            displayLocationName(scanDataEntity);

            String contentText = resultTypeModule.getResultTxt();
            // Null or whitespace-only display text falls back to the raw scannedCode, so a module
            // text of three spaces shows the original code instead.
            if (contentText == null || contentText.trim().isEmpty()) {
                contentText = scanDataEntity.scannedCode;
            }
            try {
                // Three lines at most, cut with an ellipsis at the end; a styling failure is
                // swallowed so the text is still set below.
                scanTxt.setSingleLine(false);
                scanTxt.setMaxLines(3);
                scanTxt.setEllipsize(TextUtils.TruncateAt.END);
            } catch (Exception ignore) {
            }

            // If the content contains literal backslash-n sequences, show them as newlines
            if (contentText != null) {
                contentText = contentText.replace("\\n", "\n");
            }
            scanTxt.setText(contentText);
            // Hidden for a null or empty note; a note of only spaces is not empty and still shows
            // after the "Note: " prefix.
            if (scanDataEntity.genNote == null || scanDataEntity.genNote.equalsIgnoreCase("")) {
                note_history_txt.setVisibility(View.GONE);
            } else {
                note_history_txt.setVisibility(View.VISIBLE);
                note_history_txt.setText("Note: " + scanDataEntity.genNote);
            }
            // formatDateTime expects the pattern "dd MMM, HH:mm" and returns an empty string for
            // anything it cannot parse.
            timeTxt.setText(formatDateTime(scanDataEntity.time));
            // Entering selection mode clears the static favourite animation flag and position,
            // because doToggleFavorite ignores every tap while favoriteAnimating is true.
            if (adapter.selectionMode) {
                DisplayParser.favoriteAnimating = false;
                DisplayParser.favoriteAnimatingPosition = -1;
                favImg.setVisibility(View.GONE);
                optionsImg.setVisibility(View.GONE);
            } else {
                favImg.setVisibility(View.VISIBLE);
                optionsImg.setVisibility(View.VISIBLE);
            }

            if (scanDataEntity.isSelected) {
                selection_view.setVisibility(View.VISIBLE);
            } else {
                selection_view.setVisibility(View.GONE);
            }
            if (scanDataEntity.isFav != null && scanDataEntity.isFav == 1) {
                // While DisplayParser marks this position as animating, the icon is left as
                // doToggleFavorite set it, so a rebind during that window does not overwrite it.
                if (!DisplayParser.favoriteAnimating || DisplayParser.favoriteAnimatingPosition != pos) {
                    favImg.setImageResource(R.drawable.ic_favorite);
                }
            } else {
                favImg.setImageResource(R.drawable.ic_unfavorite);
            }

            // Listeners are replaced on each successful bind, which keeps the pos and record they
            // capture matched to the record now shown.
            itemView.setOnLongClickListener(new ItemLongClickListener(scanHistoryListener, pos, 0));

            // scanResult is reassigned above, so it is not effectively final; this copy is what
            // the lambda captures.
            Result clickResult = scanResult;
            itemView.setOnClickListener(view -> rapidClicker.postThrottled(
                    new ClickActionRunnable(
                            this, adapter, scanDataEntity,
                            resultTypeModule, clickResult, scanHistoryListener, pos
                    )
            ));
            favView.setOnClickListener(new ItemClickListener(this, scanDataEntity, pos, scanHistoryListener, 0));
            optionsImg.setOnClickListener(new ResultActionClickListener(this, scanHistoryListener, 13, scanDataEntity));


        } catch (Exception e) {
            // Any exception during binding stops the rest of it and leaves views already set in
            // place; it is logged through CrashReporter with an empty argument array.
            e.getMessage();
            CrashReporter.log(new Object[0]);
        }
    }

    /**
     * Static entry point that forwards to doLaunchResultScreen on the given holder.
     */
    public static void launchResultScreen(AllItemHolder holder, ScanHistoryAdapter adapter, ScanDataEntity scanItem, QrResultTypeModule resultTypeModule, Result scanResult, HistoryListener listener, int position) {
        holder.doLaunchResultScreen(adapter, scanItem, resultTypeModule, scanResult, listener, position);
    }

    private void applyDarkThemeTintToQrCode() {
        try {
            if (isDarkTheme()) {
                qrCodeImg.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            } else {
                qrCodeImg.setColorFilter(null); // no tint
            }
        } catch (Exception e) {
            // A failure while tinting still leaves the image with no filter, so no tint from a
            // previous record survives.
            qrCodeImg.setColorFilter(null);
        }
    }

    /**
     * Forwards to doItemLongClick; the returned boolean tells the view whether the long press was
     * handled.
     */
    public static boolean onItemLongClick(HistoryListener listener, int position, View view) {
        return doItemLongClick(listener, position, view);
    }

    public static void showLocationName(AllItemHolder holder, String place, ScanDataEntity scanItem) {
        holder.doShowLocationName(place, scanItem);
    }

    /**
     * Picks the largest power of two that keeps both halved dimensions at or above the request.
     * Example: a 1000x800 image with a 200x200 request has halves 500 and 400; size 1 passes, 2
     * passes (250 and 200), 4 fails (125 and 100), so 4 is returned and the decode comes out about
     * 250x200. An image no larger than the request in either dimension returns 1.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) >= reqHeight &&
                    (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return Math.max(1, inSampleSize);
    }

    /**
     * Tries three displays in order: the stored image, a locally drawn code, then the type icon;
     * either image success shows qrCodeImg and hides typeImg.
     */
    private boolean checkAndDisplayQrCode(ScanDataEntity entity, Result scanResult) {
        try {
            // First try to display scanned image from path
            if (entity.scannedImg != null && !entity.scannedImg.isEmpty()) {
                Bitmap scannedBitmap = loadBitmapFromPath(entity.scannedImg);
                if (scannedBitmap != null) {
                    qrCodeImg.setImageBitmap(scannedBitmap);
                    // A stored photo keeps its own colours, so the white dark-theme tint applied
                    // before this call is removed; a drawn code keeps that tint.
                    qrCodeImg.setColorFilter(null);
                    qrCodeImg.setVisibility(View.VISIBLE);
                    typeImg.setVisibility(View.GONE);
                    return true;
                }
            }

            // If no scanned image, generate the code locally with a transparent background
            if (scanResult != null && scanResult.getText() != null && !scanResult.getText().isEmpty()) {
                // 200x200 is only the requested size; a null or unsupported format makes the
                // writer throw, which createTransparentQrCode catches and turns into null, so the
                // icon fallback below shows.
                Bitmap qrBitmap = createTransparentQrCode(scanResult.getText(), scanResult.getBarcodeFormat(), 200, 200);
                if (qrBitmap != null) {
                    qrCodeImg.setImageBitmap(qrBitmap);
                    qrCodeImg.setVisibility(View.VISIBLE);
                    typeImg.setVisibility(View.GONE);
                    return true;
                }
            }
        } catch (Exception e) {
            e.getMessage();
            CrashReporter.log(new Object[0]);
        }

        // Fallback to type icon
        qrCodeImg.setVisibility(View.GONE);
        typeImg.setVisibility(View.VISIBLE);
        return false;
    }

    /**
     * Copies the shared columns into a GenerateData for the generated-code viewer; scannedImg
     * becomes generateImgPath, and columns such as searchTxt and result are not copied.
     */
    private GenerateData convertScanDataToGenerateData(ScanDataEntity scanData) {
        GenerateData data = new GenerateData();
        data.uid = scanData.uid;
        data.scannedCode = scanData.scannedCode;
        data.scannedType = scanData.scannedType;
        data.time = scanData.time;
        data.sqlDate = scanData.sqlDate;
        data.generateImgPath = scanData.scannedImg;
        data.genNote = scanData.genNote;
        data.isFav = scanData.isFav;
        data.lat = scanData.lat;
        data.lng = scanData.lng;
        data.qrStyle = scanData.qrStyle;
        return data;
    }

    private Bitmap createTransparentQrCode(String text, BarcodeFormat format, int width, int height) {
        try {
            if (text == null || text.isEmpty()) {
                return null;
            }

            MultiFormatWriter writer = new MultiFormatWriter();

            // Null hints leave margin and error correction at the writer's defaults, and the
            // matrix can come back larger than requested.
            BitMatrix bitMatrix = writer.encode(
                    text,
                    format,
                    width,
                    height,
                    null
            );

            int bitMatrixWidth = bitMatrix.getWidth();
            int bitMatrixHeight = bitMatrix.getHeight();
            // One int per matrix cell in row-major order, so setPixels with stride bitMatrixWidth
            // reads row y starting at y times the width.
            int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];

            // Loop through each pixel - only black pixels, white/empty pixels become transparent
            for (int y = 0; y < bitMatrixHeight; y++) {
                int offset = y * bitMatrixWidth;
                for (int x = 0; x < bitMatrixWidth; x++) {
                    boolean isBlack = bitMatrix.get(x, y);
                    if (isBlack) {
                        // Make black pixels black
                        pixels[offset + x] = 0xFF000000;
                    } else {
                        // Make white/empty pixels transparent
                        pixels[offset + x] = 0x00000000;
                    }
                }
            }

            // ARGB_8888 keeps the alpha channel; a format without alpha would render the
            // transparent cells as opaque.
            Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, bitMatrixWidth, 0, 0, bitMatrixWidth, bitMatrixHeight);
            return bitmap;

        } catch (Exception e) {
            e.getMessage();
            CrashReporter.log(new Object[0]);
        }
        return null;
    }

    private static boolean doItemLongClick(HistoryListener listener, int position, View view) {
        listener.onItemLongClicked(position);
        // Returning true consumes the long press, so no click follows when the finger lifts.
        return true;
    }

    public static void openLocationOnMap(AllItemHolder holder, ScanDataEntity scanItem, String place, View view) {
        holder.doOpenLocationOnMap(scanItem, place, view);
    }

    private void doOpenLocationOnMap(ScanDataEntity scanItem, String place, View view) {
        // Uses the record's stored lat and lng, labelled with place.
        AppUtils.openLocationInMaps(this.itemView.getContext(), scanItem.lat, scanItem.lng, place);
    }

    /**
     * doShowLocationName, doShowLocationNameText and doShowLocationNameLabel differ only in the
     * mode given to AllItemTextClickListener (1, 2 and 0); each makes the label visible and
     * tappable.
     */
    private void doShowLocationName(String place, ScanDataEntity scanItem) {
        this.txt_location.setVisibility(View.VISIBLE);
        this.txt_location.setText(place);
        this.txt_location.setOnClickListener(new AllItemTextClickListener(1, scanItem, this, place));
    }

    public static void showLocationNameText(AllItemHolder holder, String place, ScanDataEntity scanItem) {
        holder.doShowLocationNameText(place, scanItem);
    }

    private void doShowLocationNameText(String place, ScanDataEntity scanItem) {
        this.txt_location.setVisibility(View.VISIBLE);
        this.txt_location.setText(place);
        this.txt_location.setOnClickListener(new AllItemTextClickListener(2, scanItem, this, place));
    }

    public static void showLocationNameLabel(AllItemHolder holder, String place, ScanDataEntity scanItem) {
        holder.doShowLocationNameLabel(place, scanItem);
    }

    private void doShowLocationNameLabel(String place, ScanDataEntity scanItem) {
        this.txt_location.setVisibility(View.VISIBLE);
        this.txt_location.setText(place);
        this.txt_location.setOnClickListener(new AllItemTextClickListener(0, scanItem, this, place));
    }

    /**
     * Two passes: the first, with inJustDecodeBounds, only fills outWidth and outHeight without
     * allocating pixels; the second decodes at the chosen sample size. A file decodeFile cannot
     * read yields null, which is passed on.
     */
    private Bitmap decodeSampledBitmapFromPath(String path, int reqWidth, int reqHeight) {
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Example: "geo:12.97,77.59" gives lat 12.97 and lon 77.59; "geo:1,2,30" also works because
     * parts after the second are ignored; "geo:12.97,77.59?z=10" fails on the second number and
     * hides the label.
     */
    private void displayGeoLocationFromContent(ScanDataEntity entity) {
        try {
            String content = entity.scannedCode;
            // The prefix match is case-sensitive, so a payload starting "GEO:" is not read and the
            // label is hidden.
            if (content != null && content.startsWith("geo:")) {
                String coords = content.substring(4);
                String[] parts = coords.split(",");
                if (parts.length >= 2) {
                    try {
                        double lat = Double.parseDouble(parts[0]);
                        double lon = Double.parseDouble(parts[1]);
                        showLocationWithCoordinates(lat, lon);
                        return;
                    } catch (NumberFormatException ignore) {
                    }
                }
            }

            txt_location.setVisibility(View.GONE);
        } catch (Exception e) {
            txt_location.setVisibility(View.GONE);
        }
    }

    private void displayLocationName(ScanDataEntity entity) {
        // Resetting to NaN first makes any lookup still in flight for this recycled holder fail
        // the equality checks in the doShowCoordinate methods, since NaN never equals any double.
        locationLat = locationLon = Double.NaN;
        try {
            // Check if this is a Geo Location type first
            String type = entity.scannedType;
            // Records whose type contains "Geo Location" ignore the stored lat and lng and read
            // coordinates from the scanned text instead.
            if (type != null && type.contains("Geo Location")) {
                displayGeoLocationFromContent(entity);
                return;
            }

            // Check if coordinates exist
            Double lat = entity.lat;
            Double lon = entity.lng;

            // The null checks come first because the later comparisons unbox the Doubles; exactly
            // 0.0 in either coordinate counts as no location, so lat 0.0 with lon 32.5 hides the
            // label.
            if (lat != null && lon != null && lat != 0.0 && lon != 0.0) {
                // Start coordinate conversion on separate thread
                txt_location.setVisibility(View.GONE);
                locationLat = lat;
                locationLon = lon;
                new Thread(new com.applovin.impl.adview.o(4, this, entity)).start();
            } else {
                // Hide location text if no valid coordinates
                txt_location.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            txt_location.setVisibility(View.GONE);
        }
    }

    public static void hideLocationText(AllItemHolder holder) {
        holder.doHideLocationText();
    }

    private void doHideLocationText() {
        this.txt_location.setVisibility(View.GONE);
    }

    public static void geocodeCoordinates(AllItemHolder holder, double latitude, double longitude) {
        holder.doGeocodeCoordinates(latitude, longitude);
    }

    /**
     * Geocoder.getFromLocation blocks on its lookup, so it belongs off the main thread; each
     * outcome is posted back with runOnUiThread, as mode 0 for an address, 1 for no address and 2
     * for an IOException.
     */
    private void doGeocodeCoordinates(double latitude, double longitude) {
        try {
            List<Address> addresses = new Geocoder(this.itemView.getContext(), Locale.getDefault())
                    .getFromLocation(latitude, longitude, 1);

            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAddressLine(0) != null) {
                String addressLine = addresses.get(0).getAddressLine(0);
                // Shorten long addresses
                String place = addressLine.length() > 31 ? addressLine.substring(0, 31) + "..." : addressLine;
                // With a non-Activity context nothing is posted, and the label stays hidden as it
                // was set before the lookup began.
                if (this.itemView.getContext() instanceof Activity) {
                    ((Activity) this.itemView.getContext())
                            .runOnUiThread(new AllItemTextCoordinateRunnable(latitude, longitude, 0, this, place));
                }
            } else {
                // Without an address line the coordinates show to four decimals, e.g. 12.971599
                // and 77.594566 become "12.9716, 77.5946"; the default locale can change the
                // decimal separator.
                String place = String.format(Locale.getDefault(), "%.4f, %.4f", latitude, longitude);
                if (this.itemView.getContext() instanceof Activity) {
                    ((Activity) this.itemView.getContext())
                            .runOnUiThread(new AllItemTextCoordinateRunnable(latitude, longitude, 1, this, place));
                }
            }
        } catch (IOException e) {
            String place = String.format(Locale.getDefault(), "%.4f, %.4f", latitude, longitude);
            if (this.itemView.getContext() instanceof Activity) {
                ((Activity) this.itemView.getContext())
                        .runOnUiThread(new AllItemTextCoordinateRunnable(latitude, longitude, 2, this, place));
            }
        } catch (Exception e) {
            // Any other exception posts AllItemActionRunnable with mode 0 and no text.
            if (this.itemView.getContext() instanceof Activity) {
                ((Activity) this.itemView.getContext()).runOnUiThread(new AllItemActionRunnable(this, 0));
            }
        }
    }

    /**
     * Returns null when the file is absent or decoding fails, which makes checkAndDisplayQrCode go
     * on to drawing the code.
     */
    private Bitmap loadBitmapFromPath(String imagePath) {
        try {
            File imgFile = new File(imagePath);
            if (imgFile.exists()) {
                // Calculate appropriate size for decoding
                int size = com.facebook.applinks.b_2.dpToPxRounded(HISTORY_THUMBNAIL_SIZE_DP, itemView.getContext());
                return decodeSampledBitmapFromPath(imagePath, size, size);
            }
        } catch (Exception e) {
            e.getMessage();
            CrashReporter.log(new Object[0]);
        }
        return null;
    }

    /**
     * Opens the map at the coordinates passed in, labelled with place.
     */
    public static void openCoordinatesAddressOnMap(AllItemHolder holder, double lat, double lon, String place, View view) {
        holder.doOpenCoordinatesAddressOnMap(lat, lon, place, view);
    }

    private void doOpenCoordinatesAddressOnMap(double lat, double lon, String place, View view) {
        AppUtils.openLocationInMaps(itemView.getContext(), lat, lon, place);
    }

    public static void openLocationNameOnMap(AllItemHolder genScanItemHolder, ScanDataEntity scanItem, String place, View v) {
        genScanItemHolder.doOpenLocationNameOnMap(scanItem, place, v);
    }

    private void doOpenLocationNameOnMap(ScanDataEntity scanItem, String place, View view) {
        AppUtils.openLocationInMaps(itemView.getContext(), scanItem.lat, scanItem.lng, place);
    }

    public static void openLocationLabelOnMap(AllItemHolder holder, ScanDataEntity scanItem, String place, View view) {
        holder.doOpenLocationLabelOnMap(scanItem, place, view);
    }

    private void doOpenLocationLabelOnMap(ScanDataEntity scanItem, String place, View view) {
        AppUtils.openLocationInMaps(itemView.getContext(), scanItem.lat, scanItem.lng, place);
    }

    public static void reverseGeocodeLocation(AllItemHolder holder, ScanDataEntity scanItem) {
        holder.doReverseGeocodeLocation(scanItem);
    }

    /**
     * Same lookup, 31-character shortening and four-decimal fallback as doGeocodeCoordinates, but
     * the coordinates come from the record and results go to AllItemDataRunnable with modes 0, 1
     * and 2. Null lat or lng throws when unboxed for the call and reaches the last catch, which
     * posts AllItemActionRunnable with mode 1.
     */
    private void doReverseGeocodeLocation(ScanDataEntity scanItem) {
        try {
            List<Address> addresses = new Geocoder(this.itemView.getContext(), Locale.getDefault())
                    .getFromLocation(scanItem.lat, scanItem.lng, 1);

            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAddressLine(0) != null) {
                String addressLine = addresses.get(0).getAddressLine(0);
                // Shorten long addresses
                if (addressLine.length() > 31) {
                    addressLine = addressLine.substring(0, 31) + "...";
                }
                if (this.itemView.getContext() instanceof Activity) {
                    ((Activity) this.itemView.getContext())
                            .runOnUiThread(new AllItemDataRunnable(0, scanItem, this, addressLine));
                }
            } else {
                String place = String.format(Locale.getDefault(), "%.4f, %.4f", scanItem.lat, scanItem.lng);
                if (this.itemView.getContext() instanceof Activity) {
                    ((Activity) this.itemView.getContext())
                            .runOnUiThread(new AllItemDataRunnable(1, scanItem, this, place));
                }
            }
        } catch (IOException e) {
            String place = String.format(Locale.getDefault(), "%.4f, %.4f", scanItem.lat, scanItem.lng);
            if (this.itemView.getContext() instanceof Activity) {
                ((Activity) this.itemView.getContext())
                        .runOnUiThread(new AllItemDataRunnable(2, scanItem, this, place));
            }
        } catch (Exception e) {
            if (this.itemView.getContext() instanceof Activity) {
                ((Activity) this.itemView.getContext()).runOnUiThread(new AllItemActionRunnable(this, 1));
            }
        }
    }

    public static void openCoordinatesOnMapFromText(AllItemHolder holder, double lat, double lon, String place, View view) {
        holder.doOpenCoordinatesOnMapFromText(lat, lon, place, view);
    }

    private void doOpenCoordinatesOnMapFromText(double lat, double lon, String place, View view) {
        AppUtils.openLocationInMaps(itemView.getContext(), lat, lon, place);
    }

    public static void showCoordinateText(AllItemHolder holder, String place, double lat, double lon) {
        holder.doShowCoordinateText(place, lat, lon);
    }

    public static void showCoordinateTextAlt(AllItemHolder holder, String place, double lat, double lon) {
        holder.doShowCoordinateTextAlt(place, lat, lon);
    }

    private void doShowCoordinateTextAlt(String place, double lat, double lon) {
        // Exact double comparison with the pending pair: a result for coordinates the row no
        // longer waits for, or any result after the pair was reset to NaN, returns without
        // touching the label.
        if (lat != locationLat || lon != locationLon) return;
        this.txt_location.setVisibility(View.VISIBLE);
        this.txt_location.setText(place);
        this.txt_location.setOnClickListener(new AllItemCoordinateClickListener(lat, lon, 1, this, place));
    }

    private void doShowCoordinateText(String place, double lat, double lon) {
        // Same guard as doShowCoordinateTextAlt; only the listener mode, 0 here, differs.
        if (lat != locationLat || lon != locationLon) return;
        this.txt_location.setVisibility(View.VISIBLE);
        this.txt_location.setText(place);
        this.txt_location.setOnClickListener(new AllItemCoordinateClickListener(lat, lon, 0, this, place));
    }

    public static void openCoordinatesOnMapAddress(AllItemHolder holder, double lat, double lon, String place, View view) {
        holder.doOpenCoordinatesOnMap(lat, lon, place, view);
    }

    private void doOpenCoordinatesOnMap(double lat, double lon, String place, View view) {
        AppUtils.openLocationInMaps(itemView.getContext(), lat, lon, place);
    }

    private void doShowCoordinateLabel(String place, double lat, double lon) {
        // Same coordinate guard as the other two display methods, with listener mode 2.
        if (lat != locationLat || lon != locationLon) return;
        this.txt_location.setVisibility(View.VISIBLE);
        this.txt_location.setText(place);
        this.txt_location.setOnClickListener(new AllItemCoordinateClickListener(lat, lon, 2, this, place));
    }

    public static void showCoordinateLabel(AllItemHolder holder, String place, double lat, double lon) {
        holder.doShowCoordinateLabel(place, lat, lon);
    }

    public static void hideCoordinateText(AllItemHolder holder) {
        holder.doHideCoordinateText();
    }

    private void doHideCoordinateText() {
        this.txt_location.setVisibility(View.GONE);
    }

    private boolean isDarkTheme() {
        try {
            int themeType = tinyDB.getInt("dl_theme_type");
            int uiMode = itemView.getContext().getResources().getConfiguration().uiMode;
            int nightMode = uiMode & Configuration.UI_MODE_NIGHT_MASK;

            // dl_theme_type 1 always counts as dark, 2 follows the system night flag, and any
            // other value counts as light; any failure reading it also counts as light.
            return themeType == 1 || (themeType == 2 && nightMode == Configuration.UI_MODE_NIGHT_YES);
        } catch (Exception e) {
            return false;
        }
    }

    public String formatDateTime(String inputDate) {
        try {
            // The input pattern has no year, so parsing fills in the default epoch year; the
            // output has no year either, so it never shows. Example: "05 Mar, 14:30" becomes
            // "March 05 02:30 PM".
            SimpleDateFormat inputFormat = new SimpleDateFormat("dd MMM, HH:mm", Locale.ENGLISH);

            SimpleDateFormat outputFormat = new SimpleDateFormat("MMMM dd hh:mm a", Locale.ENGLISH);

            Date date = inputFormat.parse(inputDate);
            return outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    private void doLaunchResultScreen(ScanHistoryAdapter adapter, ScanDataEntity scanItem,
                                      QrResultTypeModule resultTypeModule, Result scanResult,
                                      HistoryListener listener, int position) {
        // In selection mode a tap only reports the position and record to the listener; no screen
        // opens and no static state or preference is written.
        if (adapter.selectionMode) {
            listener.onItemClicked(position, scanItem);
            return;
        }

        // Generated records open the generated-code viewer: c_2.a carries the GenerateData and
        // ScanState.currentItem is cleared, the reverse of the scanned branch below.
        if (scanItem.searchTxt != null && scanItem.searchTxt.startsWith("GENERATED_ITEM_MARKER_")) {
            // parsedResult is the field from this holder's latest bind, the same bind that
            // installed the click listener.
            BarcodeDefaults.defaultValue = ScanResultHelper.
                    toFormattedValues((Activity) (itemView.getContext()), parsedResult);

            BarcodeDefaults.index = ScanResultHelper.typeToCode(parsedResult.getType());
            GenerateData data = convertScanDataToGenerateData(scanItem);
            com.facebook.appevents.c_2.a = data;
            ScanState.currentItem = null;
            // A null qrStyle makes Gson return null, so the activity then receives a null
            // "barcode_object".
            QrStylingDataModel model = new Gson().fromJson(data.qrStyle, QrStylingDataModel.class);
            // getType() is a string resource id, resolved here in the current locale.
            String typeName = itemView.getContext().getString(resultTypeModule.getType());

            Intent viewIntent = new Intent(itemView.getContext(), ViewQrActivity.class);
            viewIntent.putExtra("barcode_result", scanItem.scannedCode);
            viewIntent.putExtra("barcode_object", model);
            viewIntent.putExtra("barcode_type", typeName);
            viewIntent.putExtra("custom_qr", scanItem.scannedImg);
            viewIntent.putExtra("result_history", true);
            viewIntent.setAction("create_history");
            // result_history is set both as an intent extra and in preferences.
            PrefsStore.getInstance(itemView.getContext()).putBoolean2("result_history", true);
            itemView.getContext().startActivity(viewIntent);
        } else {
            BarcodeDefaults.defaultValue = ScanResultHelper.
                    toFormattedValues((Activity) (itemView.getContext()), parsedResult);

            BarcodeDefaults.index = ScanResultHelper.typeToCode(parsedResult.getType());

            // Scanned records go to ScannerResultActivity with the record itself in
            // ScanState.currentItem, and c_2.a is cleared.
            ScanState.currentItem = scanItem;
            com.facebook.appevents.c_2.a = null;
            var intent = new Intent(itemView.getContext(), ScannerResultActivity.class);

            String rawStringValue;
            int rawIntValue = 0;
            // bc_raw and bc_value mirror the rawValue and barcodeFormat extras; with no Result the
            // raw value is scannedCode, and with no Result or a null format the format flag is 0.
            if (scanResult != null) {
                rawStringValue = scanResult.getText();
                tinyDB.putString2("bc_raw", rawStringValue);

                if (scanResult.getBarcodeFormat() != null) {
                    rawIntValue = AppUtils.formatToFlag(scanResult.getBarcodeFormat());
                    tinyDB.putInt2("bc_value", rawIntValue);
                } else {
                    tinyDB.putInt2("bc_value", 0);
                }
            } else {
                rawStringValue = scanItem.scannedCode;
                tinyDB.putString2("bc_raw", rawStringValue);
                tinyDB.putInt2("bc_value", rawIntValue);
            }

            intent.putExtra("rawValue", rawStringValue);
            intent.putExtra("barcodeFormat", rawIntValue);

            // The record's uid is saved as bid_value next to the result_history and
            // result_from_intent flags.
            tinyDB.putInt2("bid_value", scanItem.uid);
            tinyDB.putBoolean2("result_history", true);
            tinyDB.putBoolean2("result_from_intent", false);

            intent.putExtra("currentDate", System.currentTimeMillis());
            intent.putExtra("scanMode", 0);
            intent.putExtra("isFromShareIntent", false);
            intent.putExtra("custom_qr", scanItem.scannedImg);

            itemView.getContext().startActivity(intent);
        }

        // Both launch branches end by notifying the listener with the same position and record.
        listener.onItemClicked(position, scanItem);
    }

    public static void resetFavoriteState(AllItemHolder holder) {
        holder.doResetFavoriteState();
    }

    public static void toggleFavorite(AllItemHolder holder, ScanDataEntity scanItem, int pos, HistoryListener listener, View v) {
        holder.doToggleFavorite(scanItem, pos, listener, v);
    }

    public static void showOptionsMenu(AllItemHolder holder, HistoryListener listener, ScanDataEntity scanItem, View v) {
        holder.doShowOptionsMenu(listener, scanItem, v);
    }

    private void doShowOptionsMenu(HistoryListener listener, ScanDataEntity scanItem, View v) {
        listener.onOptionsClicked(optionsImg, scanItem);
    }

    /**
     * Shows the filled heart again and clears the static flag and position, ending the window in
     * which doToggleFavorite ignores taps.
     */
    private void doResetFavoriteState() {
        favImg.setVisibility(View.VISIBLE);
        favImg.setImageResource(R.drawable.ic_favorite);
        DisplayParser.favoriteAnimating = false;
        DisplayParser.favoriteAnimatingPosition = -1;
    }

    private void doToggleFavorite(ScanDataEntity scanItem, int pos, HistoryListener listener, View v) {
        // The flag is static, so while any row's favourite animation is pending, taps on every
        // row's heart are ignored.
        if (DisplayParser.favoriteAnimating) {
            return;
        }

        // Unfavouriting takes effect at once and sets no animation flag.
        if (scanItem.isFav != null && scanItem.isFav == 1) {
            scanItem.isFav = 0;
            favImg.setImageResource(R.drawable.ic_unfavorite);
        } else {
            DisplayParser.favoriteAnimating = true;
            DisplayParser.favoriteAnimatingPosition = pos;

            favImg.setVisibility(View.VISIBLE);
            scanItem.isFav = 1;
            favImg.setImageResource(R.drawable.ic_favorite);
            // With interstitialCount above 1 the icon is hidden and AllItemActionRunnable mode 2
            // is posted on the main looper after 1000 ms with the flag still set; otherwise the
            // flag and position are cleared at once.
            if (AppState.interstitialCount > 1) {
                favImg.setVisibility(View.INVISIBLE);
                Runnable resetTask = new AllItemActionRunnable(this, 2);
                new Handler(Looper.getMainLooper()).postDelayed(resetTask, 1000);
            } else {
                DisplayParser.favoriteAnimating = false;
                DisplayParser.favoriteAnimatingPosition = -1;
            }
        }
        // The listener receives the record after isFav has been changed in place to 0 or 1.
        listener.onFavoriteChanged(scanItem);
    }

    /**
     * Colours are keyed by the exact English category text; an unlisted category gets #DDEBFF, the
     * same as Website and Twitter.
     */
    private int getCategoryBackgroundColor(String category) {
        switch (category) {
            case "Website":
                return Color.parseColor("#DDEBFF");

            case "Wi-Fi":
                return Color.parseColor("#FFE1FF");

            case "Twitter":
                return Color.parseColor("#DDEBFF");

            case "SMS":
                return Color.parseColor("#D7F9FF");

            case "Spotify":
                return Color.parseColor("#D4D3FF");

            case "PayPal":
                return Color.parseColor("#D7F9FF");

            case "Geo Location":
                return Color.parseColor("#D4D3FF");


            case "Instagram":
                return Color.parseColor("#FFDEC9");

            case "ISBN":
                return Color.parseColor("#D2FDE6");

            case "Facebook":
                return Color.parseColor("#D2FDE6");

            case "Event":
                return Color.parseColor("#D2FDE6");

            case "Product":
                return Color.parseColor("#D2FDE6");

            case "Email":
                return Color.parseColor("#D4D3FF");

            case "Contact":
                return Color.parseColor("#FFE1FF");

            case "Bitcoin":
                return Color.parseColor("#FFDEC9");
            case "Phone":
                return Color.parseColor("#FFDEC9");
            case "Apps":
                return Color.parseColor("#D2FDE6");

            case "Text":
                return Color.parseColor("#FFDEC9");

            case "Viber":
                return Color.parseColor("#FFE1FF");
            case "WhatsApp":
                return Color.parseColor("#D4D3FF");

            case "YouTube":
                return Color.parseColor("#FFE1FF");

            default:
                return Color.parseColor("#DDEBFF");
        }
    }

    private void setOvalBackgroundColor(String category) {
        // A null category makes the string switch throw NullPointerException, which lands in the
        // catch below and applies the default colour.
        try {
            int color = getCategoryBackgroundColor(category);
            ovalImageBg.setBackgroundTintList(ColorStateList.valueOf(color));
        } catch (Exception e) {
            ovalImageBg.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#DDEBFF")));
        }
    }

    private boolean getUrlContain(String url) {
        final String regex = "^((https?|ftp)://|(www|ftp)\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher("example.com");

        if (m.find()) {
            return true;
        } else {
            return false;
        }
    }

    private String getWebsiteName(String url) {
        String empty = "";

        try {
            URI uri = new URI(url);
            String host = uri.getHost();
            String name = empty;
            // A string without a scheme, such as "example.com", parses with no host, so the name
            // stays empty.
            if (host != null) {
                if (host.startsWith("www.")) {
                    host = host.substring(4);
                }

                String[] parts = host.split("\\.");
                if (parts.length >= 2) {
                    name = parts[parts.length - 2];
                } else {
                    name = empty;
                    // A single-label host such as "localhost" is returned whole.
                    if (parts.length == 1) {
                        name = parts[0];
                    }
                }
            }

            return name;
        } catch (URISyntaxException e) {
            // Malformed input is rethrown unchecked, so callers get a RuntimeException instead of
            // an empty name.
            throw new RuntimeException(e);
        }
    }

    /**
     * Same pending-coordinate setup as the stored-coordinate path in displayLocationName, but the
     * work runs in CoordinateRunnable with mode 0 on a new thread.
     */
    private void showLocationWithCoordinates(double latitude, double longitude) {
        txt_location.setVisibility(View.GONE);
        locationLat = latitude;
        locationLon = longitude;
        Runnable runnable = new CoordinateRunnable(this, latitude, longitude, 0);
        new Thread(runnable).start();
    }
}
