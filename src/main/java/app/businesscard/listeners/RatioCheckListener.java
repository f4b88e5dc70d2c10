/*
 * Updates a shared slider, its value label and a title when a property is chosen in a radio group,
 * reading from the editor's current QR model. Each check first resets the slider's maximum to 200
 * and shows the extra view, then reads the matching field of getCurrentQrModel(). Shadow, blur,
 * spread and offset appear on the slider shifted by 100, while opacity is scaled by 100, hides the
 * extra view and narrows the maximum to 100. The raw field value goes to valueText and a localized
 * property name to labelText, and both values of kind run the same steps.
 */
package app.businesscard.listeners;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dravofen.qr.barcodescanner.barcodereader.R;
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity;

public final class RatioCheckListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * Selects a switch branch in onCheckedChanged; case 0 and the default are identical, so any
     * int gives the same behavior.
     */
    public final int kind;
    /**
     * Slider whose maximum and progress are rewritten on every check; its range depends on which
     * property is selected.
     */
    public final SeekBar seekBar;
    /**
     * Shown for shadow, blur, spread and offset and hidden for opacity; it may be null.
     */
    public final View view;
    public final BCardEditorActivity activity;
    /**
     * Shows the model's raw float value, such as "-25.0". It is written without a null check, so
     * it must be set whenever one of the five ids is checked.
     */
    public final TextView valueText;
    /**
     * Optional title that receives the localized name of the chosen property.
     */
    public final TextView labelText;

    public RatioCheckListener(SeekBar seekBar, View view, BCardEditorActivity bCardEditorActivity, TextView textView, TextView textView2, int i) {
        this.kind = i;
        this.seekBar = seekBar;
        this.view = view;
        this.activity = bCardEditorActivity;
        this.valueText = textView;
        this.labelText = textView2;
    }

    // Values are shown on a 0..200 bar shifted by 100; opacity uses a 0..100 bar scaled by 100
    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        TextView textView2 = this.labelText;
        TextView textView3 = this.valueText;
        BCardEditorActivity bCardEditorActivity = this.activity;
        View view = this.view;
        ProgressBar progressBar = this.seekBar;
        switch (this.kind) {
            // The maximum and the visibility are reset before the id test, so going from opacity
            // back to another property restores the 0..200 range and shows the view again.
            case 0:
                int i2 = BCardEditorActivity.ZERO;
                if (progressBar != null) {
                    progressBar.setMax(200);
                }
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                if (i == R.id.shadow) {
                    // Example: a shadow of -25.0 gives slider progress 75 and the text "-25.0"; a
                    // value of 12.7 gives 112, because the cast truncates toward zero.
                    float f = bCardEditorActivity.getCurrentQrModel().shadow + 100.0f;
                    textView3.setText(String.valueOf(bCardEditorActivity.getCurrentQrModel().shadow));
                    progressBar.setProgress((int) f);
                    if (textView2 != null) {
                        textView2.setText(bCardEditorActivity.getResources().getText(R.string.shadow));
                    }
                } else if (i == R.id.opacity) {
                    // Example: an opacity of 0.5 gives progress 50 and the text "0.5".
                    float f2 = bCardEditorActivity.getCurrentQrModel().opacity * 100;
                    textView3.setText(String.valueOf(bCardEditorActivity.getCurrentQrModel().opacity));
                    progressBar.setProgress((int) f2);
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                    if (textView2 != null) {
                        textView2.setText(bCardEditorActivity.getResources().getText(R.string.opacity));
                    }
                    // The maximum drops to 100 only after progress is set; ProgressBar clamps any
                    // progress above the new maximum, so an opacity above 1.0 would show as a full
                    // bar.
                    progressBar.setMax(100);
                } else if (i == R.id.blur) {
                    float f3 = bCardEditorActivity.getCurrentQrModel().blur + 100.0f;
                    textView3.setText(String.valueOf(bCardEditorActivity.getCurrentQrModel().blur));
                    progressBar.setProgress((int) f3);
                    if (textView2 != null) {
                        textView2.setText(bCardEditorActivity.getResources().getText(R.string.blur));
                    }
                } else if (i == R.id.spread) {
                    float f4 = bCardEditorActivity.getCurrentQrModel().spread + 100.0f;
                    textView3.setText(String.valueOf(bCardEditorActivity.getCurrentQrModel().spread));
                    progressBar.setProgress((int) f4);
                    if (textView2 != null) {
                        textView2.setText(bCardEditorActivity.getResources().getText(R.string.spread));
                    }
                } else if (i == R.id.offset) {
                    float f5 = bCardEditorActivity.getCurrentQrModel().offset + 100.0f;
                    textView3.setText(String.valueOf(bCardEditorActivity.getCurrentQrModel().offset));
                    progressBar.setProgress((int) f5);
                    if (textView2 != null) {
                        textView2.setText(bCardEditorActivity.getResources().getText(R.string.offset));
                    }
                }
                // An id outside the five leaves the slider at maximum 200 with the extra view
                // shown and both texts unchanged.
                return;
            default:
                int i3 = BCardEditorActivity.ZERO;
                if (progressBar != null) {
                    progressBar.setMax(200);
                }
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                if (i == R.id.shadow) {
                    float f6 = bCardEditorActivity.getCurrentQrModel().shadow + 100.0f;
                    textView3.setText(String.valueOf(bCardEditorActivity.getCurrentQrModel().shadow));
                    progressBar.setProgress((int) f6);
                    if (textView2 != null) {
                        textView2.setText(bCardEditorActivity.getResources().getText(R.string.shadow));
                    }
                } else if (i == R.id.opacity) {
                    float f7 = bCardEditorActivity.getCurrentQrModel().opacity * 100;
                    textView3.setText(String.valueOf(bCardEditorActivity.getCurrentQrModel().opacity));
                    progressBar.setProgress((int) f7);
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                    if (textView2 != null) {
                        textView2.setText(bCardEditorActivity.getResources().getText(R.string.opacity));
                    }
                    progressBar.setMax(100);
                } else if (i == R.id.blur) {
                    float f8 = bCardEditorActivity.getCurrentQrModel().blur + 100.0f;
                    textView3.setText(String.valueOf(bCardEditorActivity.getCurrentQrModel().blur));
                    progressBar.setProgress((int) f8);
                    if (textView2 != null) {
                        textView2.setText(bCardEditorActivity.getResources().getText(R.string.blur));
                    }
                } else if (i == R.id.spread) {
                    float f9 = bCardEditorActivity.getCurrentQrModel().spread + 100.0f;
                    textView3.setText(String.valueOf(bCardEditorActivity.getCurrentQrModel().spread));
                    progressBar.setProgress((int) f9);
                    if (textView2 != null) {
                        textView2.setText(bCardEditorActivity.getResources().getText(R.string.spread));
                    }
                } else if (i == R.id.offset) {
                    float f10 = bCardEditorActivity.getCurrentQrModel().offset + 100.0f;
                    textView3.setText(String.valueOf(bCardEditorActivity.getCurrentQrModel().offset));
                    progressBar.setProgress((int) f10);
                    if (textView2 != null) {
                        textView2.setText(bCardEditorActivity.getResources().getText(R.string.offset));
                    }
                }
                return;
        }
    }
}
