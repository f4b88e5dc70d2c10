/*
 * Edits a card in one of several formats and turns its fields into a QR code image.
 * bindFieldsForType looks up the views for a format string, binds the image view, then calls one
 * builder. That builder reads the fields into qrContent, qrTitle and qrDisplayText, flags empty
 * input through inputValid and a toast, and hands off to renderQrCode. renderQrCode draws
 * qrContent with the shared stylingModel into generatedBitmap, which the activity holds until
 * onDestroy recycles it. The view fields are shared state: a builder reads them only after the
 * matching views are bound, and it checks them with hasNullView first.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.c_2;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.d;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import b3.BaseActivity;
import b3.CardClickListener;
import b3.CardSaveAction;
import b3.StyleAdapter;

import com.dravofen.qr.barcodescanner.barcodereader.R;
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStylingDataModel;
import com.dravofen.qr.barcodescanner.barcodereader.utils.EditTextX;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import i3.StyleProvider;

import p3.CardListener;

import va.QrCodeGenerator;

import h3.StyleDataSource;

public class BCardEditorActivity extends BaseActivity implements CardListener {

    //region variables
    public static final int PERMISSION_READ_STATE = 0;
    /**
     * Input fields stay null until bindFieldsForType finds them, and each format reuses them for
     * different data; for example, webField holds a longitude, a phone number, free text or an SMS
     * body depending on the format.
     */
    public EditTextX nameField;
    public EditTextX companyNameField;
    public EditTextX mobileField;
    public EditTextX webField;
    public EditTextX phoneField;
    public EditTextX jobTitleField;
    public EditTextX emailField;
    public EditTextX addressField;
    public EditTextX primaryInput;
    public EditTextX cardFrame;
    public EditTextX companyField;

    public String previousType = "";
    public String previousValue = "";
    public String previousLabel = "";

    public String qrContent = "";
    public String qrDisplayText = "";
    public String qrTitle = "";
    /**
     * Starts true and is rewritten by every builder that gets past its null check; it reflects
     * only the most recent build.
     */
    public boolean inputValid = true;
    public FirebaseAnalytics analytics;
    public ImageView generatedImageView;
    /**
     * Passed unchanged to every QrCodeGenerator call, so all codes rendered by this activity share
     * one style object.
     */
    public QrStylingDataModel stylingModel = new QrStylingDataModel();
    /**
     * The most recent rendered QR bitmap; onDestroy recycles it.
     */
    public Bitmap generatedBitmap;
    public RecyclerView stylesList;
    public StyleAdapter styleAdapter;
    public StyleProvider styleProvider;
    public ConstraintLayout backCardLayout;
    public ConstraintLayout frontCardLayout;
    public ViewPager pager;
    public TabLayout topTabs;
    public TabLayout bottomTabs;
    public BottomNavigationView bottomNav;
    public ConstraintLayout contentLayout;


    //endregion


    //region overridden functions

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bcard_editer);


        AppCompatImageView toolbar_back_img = findViewById(R.id.toolbar_back_img);
        TextView toolbar_title_txt = findViewById(R.id.toolbar_title_txt);
        toolbar_title_txt.setText(getString(R.string.edit_b_card));
        toolbar_back_img.setVisibility(View.GONE);


        // new Handler() binds to the looper of the calling thread, which is the main thread here,
        // so the posted task runs on the UI thread about 500 ms after onCreate.
        final Handler handler = new Handler();
        handler.postDelayed(new d(this, 18), 500L);


    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Only the first touch of a gesture is examined; moves and releases go straight through to
        // super.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                EditText currentfocausView = ((EditText) v);
                String editTextString = currentfocausView.getText().toString();
                currentfocausView.setText(editTextString);
                currentfocausView.setCursorVisible(true);
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // Raw screen coordinates are compared with the global visible rect, so a tap
                // anywhere outside the focused field, including on another field, drops focus,
                // hides the cursor and closes the soft keyboard.
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    ((EditText) v).setCursorVisible(false);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The touch is always forwarded, so the tapped view still receives it after the keyboard
        // is hidden.
        return super.dispatchTouchEvent(event);
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Recycling frees the bitmap's pixel memory, and the null stops any later code from using
        // the recycled bitmap.
        if (generatedBitmap != null) {
            generatedBitmap.recycle();
            generatedBitmap = null;
        }
        c_2.a = null;
    }
    //endregion

    //region initialization

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1212 with RESULT_OK reloads styles; a cancelled result leaves the list
        // as it was, and the null check covers a result arriving before the adapter exists.
        if (requestCode == 1212 && resultCode == RESULT_OK) {
            if (styleAdapter != null) {
                styleAdapter.setData(StyleDataSource.loadStyles());
            }
        }
    }

    public final void bindGeneratedImage(View view) {
        // The lookup goes through the root view, so any view in the card hierarchy can be passed.
        // This must run before a builder, because renderQrCode skips drawing while
        // generatedImageView is null.
        generatedImageView = view.getRootView().findViewById(R.id.card_generated_img);
        generatedImageView.setOnClickListener(new CardClickListener(this, 0));
    }


    @Override
    public final void onBackPressed() {
        // super.onBackPressed is not called, so default back handling happens only if c_2.K
        // performs it.
        c_2.K(this);
    }


    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
    //endregion

    public final void shareCard() {

        // Removes the frame background and the image's background and padding before the save
        // action runs; none of these are restored in this method.
        if (cardFrame != null) {
            cardFrame.setBackground(null);
        }


        if (generatedImageView != null) {
            generatedImageView.setBackground(null);
            generatedImageView.setPadding(0, 0, 0, 0);

        }


        Bundle bundle = new Bundle();

        // The event is logged with an empty bundle, so it records only that a card was generated.
        analytics.logEvent("b_card_generated", bundle);

        new CardSaveAction(this, 0).invoke();
    }


    public final void buildVCardQr() {
        // All values start as null, so they stay null if the null check fails.
        String n = null, org = null, mobile = null, web = null, tell = null, title = null, email = null, address = null;

        // All nine views must be bound, which only the ADDRESSBOOK branch does; hasEmptyTextView
        // would throw on a null view, so the null check has to come first.
        if (!hasNullView(nameField, companyField, companyNameField, mobileField, webField, phoneField, jobTitleField, emailField, addressField)) {
            n = nameField.getText().toString();
            org = companyNameField.getText().toString();
            mobile = mobileField.getText().toString();
            web = webField.getText().toString();
            tell = phoneField.getText().toString();
            title = jobTitleField.getText().toString();
            email = emailField.getText().toString();
            address = addressField.getText().toString();

            // The card is titled by the name and shows the work phone as its display text.
            qrTitle = n;
            qrDisplayText = tell;
            // Any field left as an empty string triggers the toast and sets inputValid to false.
            // The QR code is still built and rendered, so only the flag records the problem.
            if (hasEmptyTextView(nameField, companyField, companyNameField, mobileField, webField, phoneField, jobTitleField, emailField, addressField)) {
                Toast.makeText(this, getString(R.string.you_forgot_to_fill_some_fields), Toast.LENGTH_SHORT).show();
                inputValid = false;
            } else {
                inputValid = true;
            }
        } else {

            Toast.makeText(this, R.string.some_thing_wrong, Toast.LENGTH_SHORT).show();
        }
        // Assembles a vCard 3.0 with newline separators; the address goes after two empty ADR
        // components, which puts it in the street position.
        qrContent = "BEGIN:VCARD\n" +
                "VERSION:3.0\n" +
                "N:" + n + "; \n" +
                "FN:" + n + "\n" +
                "ORG:" + org + "\n" +
                "TITLE:" + title + "\n" +
                "ADR:;;" + address + "\n" +
                "TEL;WORK;VOICE:" + tell + "\n" +
                "TEL;CELL:" + mobile + "\n" +
                "EMAIL;WORK;INTERNET:" + email + "\n" +
                "URL:" + web + "\n" +
                "END:VCARD";
        renderQrCode();
    }


    public final void buildGeoQr() {
        String n, lat, lon;

        // companyField is read as latitude and webField as longitude; for example, 12.5 and -3.1
        // give the content geo:12.5,-3.1 and the display text 12.5 -3.1.
        if (!hasNullView(nameField, webField, companyField)) {
            n = nameField.getText().toString();
            lat = companyField.getText().toString();
            lon = webField.getText().toString();
            qrDisplayText = lat + " " + lon;
            qrContent = "geo:" + lat + "," + lon;
            qrTitle = n;
            if (hasEmptyTextView(nameField, webField, companyField)) {
                Toast.makeText(this, getString(R.string.you_forgot_to_fill_some_fields), Toast.LENGTH_SHORT).show();
                inputValid = false;
            } else {
                inputValid = true;
            }
            // Rendering happens even when a field is empty; the toast and inputValid are the only
            // signs of it.
            renderQrCode();
        } else {
            Toast.makeText(this, R.string.some_thing_wrong, Toast.LENGTH_SHORT).show();
        }
    }


    public final void buildTextQr() {
        if (!hasNullView(webField)) {
            // In the text format, the one input serves as the content, the title and the display
            // text.
            String lon = webField.getText().toString();
            qrDisplayText = lon;
            qrContent = lon;

            qrTitle = lon;
            if (hasEmptyTextView(webField)) {
                Toast.makeText(this, getString(R.string.you_forgot_to_fill_some_fields), Toast.LENGTH_SHORT).show();
                inputValid = false;
            } else {
                inputValid = true;
            }
            renderQrCode();
        } else {
            Toast.makeText(this, R.string.some_thing_wrong, Toast.LENGTH_SHORT).show();
        }

    }

    /// TEL:
    public final void buildTelQr() {
        String n = null, tell = null;

        if (!hasNullView(nameField, webField)) {
            n = nameField.getText().toString();
            tell = webField.getText().toString();
            qrTitle = n;

            // For example, a webField of 555 0100 yields tel:555 0100; the name is only the title
            // and is not part of the encoded content.
            qrContent = "tel:" + tell;
            qrDisplayText = tell;

            if (hasEmptyTextView(nameField, webField)) {
                Toast.makeText(this, getString(R.string.you_forgot_to_fill_some_fields), Toast.LENGTH_SHORT).show();
                inputValid = false;
            } else {
                inputValid = true;
            }
            renderQrCode();
        } else {
            Toast.makeText(this, R.string.some_thing_wrong, Toast.LENGTH_SHORT).show();
        }
    }


    //// URL://
    public final void buildUrlQr() {
        String n = null;

        if (!hasNullView(nameField, companyField)) {
            n = nameField.getText().toString();
            companyField.getText().toString();

            qrTitle = n;
            // the link is taken from the name field
            if (!(n == null) && !n.toLowerCase().contains("http")) {
                n = "http://" + n;
            }
            qrDisplayText = (n == null) ? "http://www.example.com" : n;
            qrContent = (n == null) ? "http://www.example.com" : n;
            if (hasEmptyTextView(nameField, companyField)) {
                Toast.makeText(this, getString(R.string.you_forgot_to_fill_some_fields), Toast.LENGTH_SHORT).show();
                inputValid = false;
            } else {
                inputValid = true;
            }
            renderQrCode();
        } else {
            Toast.makeText(this, R.string.some_thing_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    public final void buildSmsQr() {
        String n = null, lat = null, lon = null;

        if (!hasNullView(nameField, webField, addressField)) {
            n = nameField.getText().toString();
            lat = webField.getText().toString();
            lon = addressField.getText().toString();

            qrTitle = n;
            // The address field supplies the number and webField the message; for example, 5550100
            // and hi give smsto:5550100:hi.
            qrContent = "smsto:" + lon + ":" + lat;
            qrDisplayText = lat;
            // Only the name and the number have to be non-empty, so an SMS with an empty message
            // still passes and gets inputValid true.
            if (hasEmptyTextView(nameField, addressField)) {
                Toast.makeText(this, getString(R.string.you_forgot_to_fill_some_fields), Toast.LENGTH_SHORT).show();
                inputValid = false;
            } else {
                inputValid = true;
            }
            renderQrCode();
        } else {
            Toast.makeText(this, R.string.some_thing_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dispatches on exact, case-sensitive format names. Each branch binds only the views its
     * builder reads, and it calls bindGeneratedImage before the builder so that renderQrCode has a
     * target. Views bound in an earlier call stay in their fields, because nothing here clears
     * them.
     */
    public final void bindFieldsForType(String format, View v) {

        if ("ADDRESSBOOK".equals(format)) {
            nameField = v.getRootView().findViewById(R.id.card_name_txt);
            addressField = v.getRootView().findViewById(R.id.card_address_txt);
            companyNameField = v.getRootView().findViewById(R.id.card_company_name_main);
            jobTitleField = v.getRootView().findViewById(R.id.card_job_title_txt);
            bindGeneratedImage(v);
            emailField = v.getRootView().findViewById(R.id.card_email_txt);
            mobileField = v.getRootView().findViewById(R.id.card_mobile_txt);
            phoneField = v.getRootView().findViewById(R.id.card_phone_txt);
            RelativeLayout share_layout = (RelativeLayout) v.getRootView().findViewById(R.id.share_layout);
            ConstraintLayout back_card = v.getRootView().findViewById(R.id.back_card);
            ConstraintLayout front_card = v.getRootView().findViewById(R.id.front_card);
            companyField = v.getRootView().findViewById(R.id.card_company_txt);
            webField = v.getRootView().findViewById(R.id.card_web_txt);

            TextView generate_btn = v.getRootView().findViewById(R.id.generate_btn);

            RelativeLayout copy_layout = (RelativeLayout) v.getRootView().findViewById(R.id.copy_layout);

            RelativeLayout bookmark_layout = (RelativeLayout) v.getRootView().findViewById(R.id.bookmark_layout);

            ImageView barcode_img = v.getRootView().findViewById(R.id.barcode_img);
            ImageView bookmark_img = v.getRootView().findViewById(R.id.bookmark_img);

            ConstraintLayout card_bg_img_lay = v.getRootView().findViewById(R.id.card_bg_img);
            // Called after every lookup in this branch, because buildVCardQr checks all nine views
            // for null.
            buildVCardQr();

        } else if ("CALENDAR".equals(format)) {

        } else if ("EMAIL_ADDRESS".equals(format)) {

        } else if ("GEO".equals(format)) {
            nameField = v.getRootView().findViewById(R.id.card_name_txt);
            companyField = v.getRootView().findViewById(R.id.card_company_txt);
            webField = v.getRootView().findViewById(R.id.card_web_txt);

            ConstraintLayout card_bg_img_lay = v.getRootView().findViewById(R.id.card_bg_img);
            bindGeneratedImage(v);
            buildGeoQr();

        } else if ("ISBN".equals(format)) {

        } else if ("PRODUCT".equals(format)) {

        } else if ("SMS".equals(format)) {
            nameField = v.getRootView().findViewById(R.id.card_name_txt);
            webField = v.getRootView().findViewById(R.id.card_web_txt);
            addressField = v.getRootView().findViewById(R.id.card_address_txt);

            bindGeneratedImage(v);
            ConstraintLayout card_bg_img_lay = v.getRootView().findViewById(R.id.card_bg_img);
            buildSmsQr();

        } else if ("TEL".equals(format)) {
            nameField = v.getRootView().findViewById(R.id.card_name_txt);
            webField = v.getRootView().findViewById(R.id.card_web_txt);

            bindGeneratedImage(v);
            ConstraintLayout card_bg_img_lay = v.getRootView().findViewById(R.id.card_bg_img);
            buildTelQr();

        } else if ("TEXT".equals(format)) {
            nameField = v.getRootView().findViewById(R.id.card_name_txt);
            webField = v.getRootView().findViewById(R.id.card_web_txt);

            bindGeneratedImage(v);
            ConstraintLayout card_bg_img_lay = v.getRootView().findViewById(R.id.card_bg_img);
            buildTextQr();

        } else if ("URL".equals(format)) {
            nameField = v.getRootView().findViewById(R.id.card_name_txt);
            companyField = v.getRootView().findViewById(R.id.card_company_txt);

            bindGeneratedImage(v);
            ConstraintLayout card_bg_img_lay = v.getRootView().findViewById(R.id.card_bg_img);
            buildUrlQr();

        } else if ("WIFI".equals(format)) {
            nameField = v.getRootView().findViewById(R.id.card_name_txt);
            companyNameField = v.getRootView().findViewById(R.id.card_company_name_main);
            webField = v.getRootView().findViewById(R.id.card_web_txt);
            bindGeneratedImage(v);
            // This branch binds views but calls no builder, so no QR code is rendered for WIFI
            // here.
            ConstraintLayout card_bg_img_lay = v.getRootView().findViewById(R.id.card_bg_img);

        } else if ("SOCIAL".equals(format)) {

            nameField = v.getRootView().findViewById(R.id.card_name_txt);
            companyField = v.getRootView().findViewById(R.id.card_company_txt);

            bindGeneratedImage(v);
            ConstraintLayout card_bg_img_lay = v.getRootView().findViewById(R.id.card_bg_img);
            // SOCIAL binds the same two views as URL and reuses its builder, so its link is also
            // taken from the name field and given the http prefix when needed.
            buildUrlQr();
        }
    }

    //region ui functions


    public static boolean hasNullView(View... params) {
        // An empty argument list returns false; the loop stops at the first null it finds.
        boolean nullViewFound = false;
        for (View v : params) {
            if (v == null) {
                nullViewFound = true;
                break;
            }
        }
        return nullViewFound;
    }

    public static boolean hasEmptyTextView(TextView... params) {
        for (TextView v : params) {
            // Each value is logged before it is checked, so the log shows only the fields up to
            // the first empty one.
            Log.d("qweasd", "isAnyViewEmpty: " + v.getText().toString());
            // Only an exact empty string counts as empty, so a field with just spaces passes. A
            // null entry throws, which is why callers run hasNullView first.
            if (v.getText().toString().equals("")) {
                return true;
            }
        }
        return false;

    }
    //endregion

    //region qc renderer


    public final void renderQrCode() {
        // Drawing is skipped silently when no image view has been bound yet. The size argument of
        // 200 and stylingModel go to the generator unchanged.
        if (qrContent != null && generatedImageView != null) {
            Bitmap qrBitmap = QrCodeGenerator.generateBitmap(this, qrContent, stylingModel, 200);
            generatedBitmap = qrBitmap;
            generatedImageView.setImageBitmap(qrBitmap);
        }
    }
    //endregion


    public static Bitmap createBitmapFromView(View view) {
        // The view must already have been laid out; a width or height of zero makes
        // Bitmap.createBitmap throw IllegalArgumentException.
        Bitmap cardBitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cardBitmap);
        // Draws the view's current state onto an ARGB_8888 bitmap of the same size, so the result
        // matches what is on screen at call time.
        view.draw(canvas);
        return cardBitmap;
    }

}
