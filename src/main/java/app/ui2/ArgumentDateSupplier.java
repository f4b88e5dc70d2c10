/*
 * Supplies a date bound, as a boxed long, read from a DatePickerFragment's arguments, with kind
 * choosing which of two keys is read. The arguments are read again on each invoke, so later
 * changes to them are seen.
 */
package app.ui2;

import android.os.BaseBundle;

import kotlin.jvm.functions.Function0;

public final class ArgumentDateSupplier implements Function0 {
    public final DatePickerFragment fragment;
    public final int kind;

    // kind 0 reads the min date argument, any other kind the max date argument
    public ArgumentDateSupplier(DatePickerFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        BaseBundle args;
        switch (kind) {
            case 0:
                args = fragment.getArguments();
                // getLong gives 0L when the key is absent, and the null check gives 0L when no
                // arguments were set, so callers get 0 rather than an error.
                return args != null ? args.getLong("min_date_key", 0L) : 0L;
            default:
                args = fragment.getArguments();
                return args != null ? args.getLong("max_date_key", 0L) : 0L;
        }
    }
}
