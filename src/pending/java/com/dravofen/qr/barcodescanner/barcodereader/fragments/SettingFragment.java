/*
 * Builds the settings screen. It reads six boolean preferences into switches and attaches a
 * dedicated listener object to each switch and row. The pro row is hidden for users ProStatus
 * reports as pro. The language row shows either the stored language choice or the device default.
 * setLanguage and setSearchEngine save a choice picked from a dialog and dismiss languageDialog;
 * setLanguage also updates LocaleManager's language key, applies the locale and restarts
 * MainActivity. Any dialog still showing is dismissed in onDestroy.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dravofen.qr.barcodescanner.barcodereader.AppDelegate;
import com.dravofen.qr.barcodescanner.barcodereader.R;
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity;
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase;

import j0.b.c.l;

import java.util.Locale;

import app.platform.helper.ActivityHelper;
import app.premium.status.ProStatus;
import app.qrcode.scanner.barcode.reader.settings.AboutClickListener;
import app.qrcode.scanner.barcode.reader.settings.AutoCopySwitchListener;
import app.qrcode.scanner.barcode.reader.settings.DeleteHistoryClickListener;
import app.qrcode.scanner.barcode.reader.settings.DuplicateHistorySwitchListener;
import app.qrcode.scanner.barcode.reader.settings.LanguageClickListener;
import app.qrcode.scanner.barcode.reader.settings.PolicyClickListener;
import app.qrcode.scanner.barcode.reader.settings.ProClickListener;
import app.qrcode.scanner.barcode.reader.settings.SaveHistorySwitchListener;
import app.qrcode.scanner.barcode.reader.settings.SearchEngineClickListener;
import app.qrcode.scanner.barcode.reader.settings.SoundSwitchListener;
import app.qrcode.scanner.barcode.reader.settings.TellFriendClickListener;
import app.qrcode.scanner.barcode.reader.settings.VibrationSwitchListener;
import app.qrcode.scanner.barcode.reader.settings.WebSearchSwitchListener;
import app.qrcode.scanner.barcode.reader.utils.AppPreferences;
import app.qrcode.scanner.barcode.reader.utils.LocaleManager;

public class SettingFragment extends Fragment {
    /**
     * Set in onAttach only when the context is an Activity, cast to MainActivity. It is the
     * context for preferences, the database and the restart intent.
     */
    public  Activity activity;
    public  Switch saveHistorySwitch;
    public  RelativeLayout aboutLayout;
    public  RelativeLayout policyLayout;
    public  Switch soundSwitch;
    public  Switch vibrationSwitch;
    public Dialog dialog;
    public  RelativeLayout deleteLayout;
    public ScanDatabase database;
    /**
     * One dialog field shared by setLanguage and setSearchEngine; both dismiss it whichever choice
     * was made.
     */
    public l languageDialog = null;
    public  RelativeLayout languageLayout;
    public  RelativeLayout tellLayout;
    public  Switch webSwitch;

    
    public  View proLayout;
    /**
     * Filled in onViewCreated with six localized engine names from string resources.
     */
    public  String[] searchEngines;
    public  View searchEngLayout;
    public  Switch copySwitch;
    public  Switch duplicateSwitch;
    public  AppPreferences preferences;

    public static final int defaultIndex = 0;
    public  TextView langHintText;
    /**
     * Indexed by the stored "dl_language" value: 4 gives "français", shown as "français >". It
     * holds twenty entries.
     */
    public String[] languages = {"English", "العربية", "বাংলা", "汉语", "français", "Deutsch", "हिंदी", "Indonesia", "Italiano", "Melayu", "Nederlands", "русский", "한국어", "Español", "Türkçe", "Українська", "Portuguese", "ไทย", "日本語", "Vietnam"};

    /**
     * The index is saved under "dl_language" even when detached. The locale change and restart
     * happen only while an activity is attached. If AppDelegate.localeManager is null,
     * MainActivity is still restarted, just without a new locale key.
     */
    public final void setLanguage(int dlIndex, String key) {
        l lVar = this.languageDialog;
        if (lVar != null) {
            lVar.dismiss();
        }
        AppPreferences.getInstance(this.activity).putInt("dl_language", dlIndex);
        if (getActivity() != null) {
            LocaleManager localeManager = AppDelegate.localeManager;
            if (localeManager != null) {
                Activity activity = this.activity;
                // commit() writes synchronously, so the key is stored before setLocale and the
                // restart below run.
                localeManager.sharedPreferences.edit().putString("language_key", key).commit();
                localeManager.setLocale(activity, key);
            }
            startActivity(new Intent(this.activity, MainActivity.class).addFlags(268468224));
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_settings, viewGroup, false);
        return inflate;
    }

    /**
     * Checks both null and isShowing, so calling it with no dialog open, or one already closed,
     * does nothing.
     */
    public void dismissDialogs() {
        if (this.languageDialog != null && this.languageDialog.isShowing()) {
            this.languageDialog.dismiss();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialogs();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stores the engine name and its list index under two separate keys, then closes the shared
     * languageDialog.
     */
    public final void setSearchEngine(String str, int dlIndex) {
        AppPreferences.getInstance(activity).putString("search_eng_type", str);
        AppPreferences.getInstance(activity).putInt("dl_search_eng", dlIndex);
        l lVar = languageDialog;
        if (lVar != null) {
            lVar.dismiss();
        }
    }

    @Override
	public void onStart() {
        super.onStart();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (MainActivity) context;
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle bundle) {
        this.preferences = AppPreferences.getInstance(this.activity);
        ActivityHelper.prepare(this.activity);
        this.vibrationSwitch = (Switch)view.findViewById(R.id.vibration_switch);
        this.saveHistorySwitch = (Switch)view.findViewById(R.id.save_history_switch);
        this.tellLayout = (RelativeLayout) view.findViewById(R.id.general_tell);
        ImageView generalImage = (ImageView)view.findViewById(R.id.general_image);
        this.aboutLayout = (RelativeLayout)view.findViewById(R.id.general_about);
        this.copySwitch = (Switch)view.findViewById(R.id.copy_switch);
        this.soundSwitch = (Switch)view.findViewById(R.id.sound_switch);
        this.duplicateSwitch = (Switch)view.findViewById(R.id.duplicate_qr_switch);
        this.policyLayout = (RelativeLayout)view.findViewById(R.id.general_policy);
        this.deleteLayout = (RelativeLayout)view.findViewById(R.id.general_delete);
        this.webSwitch = (Switch)view.findViewById(R.id.web_switch);
        this.languageLayout = (RelativeLayout) view.findViewById(R.id.language_layout);
        this.langHintText = (TextView)view.findViewById(R.id.lang_hint_txt);
        this.proLayout =(View)view.findViewById(R.id.is_pro_layout);
        this.searchEngLayout =(View)view.findViewById(R.id.is_search_eng_layout);
        this.searchEngLayout =(View)view.findViewById(R.id.is_search_eng_layout);
        this.searchEngines = new String[]{getString(R.string.search_engine_google), getString(R.string.search_engine_bing), getString(R.string.search_engine_yahoo), getString(R.string.search_engine_yandex), getString(R.string.search_engine_duck_duck_go), getString(R.string.search_engine_qwant)};
        this.preferences = AppPreferences.getInstance(this.activity);
        this.database = ScanDatabase.getInstance(this.activity);
        // Each switch mirrors its stored boolean, with false when the key has never been written.
        this.vibrationSwitch.setChecked(this.preferences.sharedPreferences.getBoolean("vibration", false));
        this.soundSwitch.setChecked(this.preferences.sharedPreferences.getBoolean("sound", false));
        this.copySwitch.setChecked(this.preferences.sharedPreferences.getBoolean("autoCopy", false));
        this.webSwitch.setChecked(this.preferences.sharedPreferences.getBoolean("webSearch", false));
        this.saveHistorySwitch.setChecked(this.preferences.sharedPreferences.getBoolean("saveHistory", false));
        this.duplicateSwitch.setChecked(this.preferences.sharedPreferences.getBoolean("duplicateHistory", false));
        this.aboutLayout.setOnClickListener(new AboutClickListener(this));
        this.policyLayout.setOnClickListener(new PolicyClickListener(this));
        this.deleteLayout.setOnClickListener(new DeleteHistoryClickListener(this));
        this.tellLayout.setOnClickListener(new TellFriendClickListener(this));
        // Listeners are attached only after the setChecked calls above, so restoring the saved
        // state does not fire them.
        this.vibrationSwitch.setOnCheckedChangeListener(new VibrationSwitchListener(this));
        this.soundSwitch.setOnCheckedChangeListener(new SoundSwitchListener(this));
        this.copySwitch.setOnCheckedChangeListener(new AutoCopySwitchListener(this));
        this.webSwitch.setOnCheckedChangeListener(new WebSearchSwitchListener(this));
        this.saveHistorySwitch.setOnCheckedChangeListener(new SaveHistorySwitchListener(this));
        this.duplicateSwitch.setOnCheckedChangeListener(new DuplicateHistorySwitchListener(this));
        // Non-pro users get a clickable pro row; for pro users the row is removed from layout with
        // GONE.
        if (!ProStatus.isPro(this.activity)) {
            this.proLayout.setOnClickListener(new ProClickListener(this));
        } else {
            this.proLayout.setVisibility(View.GONE);
        }


        try {
            // A default of -1 means no language was ever chosen, so the hint falls back to the
            // device locale's display language, e.g. "English >". Any exception, such as a stored
            // index past the end of languages, is swallowed and leaves the hint as inflated.
            int i = AppPreferences.getInstance(this.activity).sharedPreferences.getInt("dl_language", -1);
            if (i >= 0) {
                this.langHintText.setText(languages[i] + " >");
            } else {
                this.langHintText.setText(Locale.getDefault().getDisplayLanguage() + " >");
            }
        } catch (Exception unused) {
        }
        // Both rows hand this fragment to their listeners, through which setLanguage and
        // setSearchEngine can be reached.
        this.languageLayout.setOnClickListener(new LanguageClickListener(this));
        this.searchEngLayout.setOnClickListener(new SearchEngineClickListener(this));
    }


}
