/*
 * Returns a value chosen by mode alone, as a Kotlin Function0 whose only state is the mode. Most
 * modes do nothing and return Unit. Mode 11 returns a new MutableLiveData; 12, 20 and 28 return a
 * new EventLogger; 27 returns the result of MainQrScannerFragment.createEventLogger. Modes 17, 25
 * and 26 only log, and 24 opens ViewQrActivity from static fields. Callers receive an Object, so
 * they must know which mode they built in order to cast the result.
 */
package app.actions;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import app.binding.ResultViewHolder;
import app.qr.listeners.BaseCreateFragment;

import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ViewQrActivity;
import com.dravofen.qr.barcodescanner.barcodereader.fragments.result.ScannerResultFragment;
import com.dravofen.qr.barcodescanner.barcodereader.fragments.scan.MainQrScannerFragment;

import ads.EventLogger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResultDefaultAction implements Function0 {
    public final int mode;

    public ResultDefaultAction(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke() {

        switch (mode) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            case 2:
                return Unit.INSTANCE;
            case 3:
                return Unit.INSTANCE;
            case 4:
                return Unit.INSTANCE;
            case 5:
                return Unit.INSTANCE;
            case 6:
                return Unit.INSTANCE;
            case 7:
                return Unit.INSTANCE;
            case 8:
                return Unit.INSTANCE;
            case 9:
                return Unit.INSTANCE;
            case 10:
                return Unit.INSTANCE;
            case 11:
                // A new instance is made on every invoke, so two calls never share the same
                // LiveData. Modes 12, 20 and 28 do the same with EventLogger.
                return new MutableLiveData<>();
            case 12:
                return new EventLogger();
            case 13:
                return Unit.INSTANCE;
            case 14:
                return Unit.INSTANCE;
            case 15:
                return Unit.INSTANCE;
            case 16:
                return Unit.INSTANCE;
            case 17:

                Log.d("AiScanFragment", "Rewarded Ad loaded");
                return Unit.INSTANCE;
            case 18:
                return Unit.INSTANCE;
            case 19:
                return Unit.INSTANCE;
            case 20:
                return new EventLogger();
            case 21:
                return Unit.INSTANCE;
            case 22:
                return Unit.INSTANCE;
            case 23:
                return Unit.INSTANCE;
            case 24:
                // Nothing to open without a context
                Context mContext = BaseCreateFragment.mContext;
                if (mContext == null) return Unit.INSTANCE;
                // The intent is filled from static fields, BaseCreateFragment.mContext and the
                // viewHolder, codeType and resultData fields of ScannerResultFragment, so it
                // carries whatever those fields hold when invoke runs.
                Intent intent = new Intent(mContext, ViewQrActivity.class);
                ResultViewHolder viewHolder = ScannerResultFragment.viewHolder;
                TextView typeText;
                CharSequence typeValue;
                if (viewHolder != null && (typeText = viewHolder.typeText) != null) {
                    typeValue = typeText.getText();
                } else {
                    typeValue = null;
                }
                // String.valueOf on a null CharSequence yields the text "null". With no view
                // holder or type text, the extra is that four-letter string rather than a null
                // extra.
                intent.putExtra("result_type_tv", String.valueOf(typeValue));
                intent.putExtra("result_code_type", ScannerResultFragment.codeType);
                intent.putExtra("result_data_tv", ScannerResultFragment.resultData);
                intent.putExtra("is_from_scan", true);
                mContext.startActivity(intent);
                return Unit.INSTANCE;
            case 25:
                Log.w("ScannerResultFragment", "Location permission denied");
                return Unit.INSTANCE;
            case 26:
                Log.w("ScannerResultFragment", "GPS disabled");
                return Unit.INSTANCE;
            case 27:
                return MainQrScannerFragment.createEventLogger();
            case 28:
                return new EventLogger();
            // Any mode outside 0 to 28 returns Unit, like the no-op cases.
            default:
                return Unit.INSTANCE;
        }

    }
}
