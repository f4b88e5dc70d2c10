/*
 * Kotlin Function0 that holds one string and, chosen by kind, either opens a search for it or
 * hands it to a static helper and returns that helper's result. Kinds 0 to 2 call
 * AppUtils.openSearch with the shared BaseCreateFragment.mContext and skip the search when that
 * context is null. Kinds 3 to 6 pass a fixed label and the string to one two-argument helper, and
 * kinds from 7 up each call their own one-argument helper. Only kinds 0 to 2 return Unit.INSTANCE,
 * so callers must not assume Unit for the other kinds.
 */
package app.scan.history;

import android.content.Context;

import app.qr.listeners.BaseCreateFragment;
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils;
import com.dravofen.qr.barcodescanner.barcodereader.utils.SearchType;
import com.drabenex.xmediator.core.api.Native;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.M_2;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.S_2;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.t_2;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.x_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LazyStringAction implements Function0 {
    // Selects which action or message builder invoke() uses.
    public final int kind;
    /**
     * Passed to whichever search or helper the kind selects; it is not null-checked here, so a
     * null reaches the callee as is.
     */
    public final String text;

    public LazyStringAction(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        // Cases 0 to 2 break and fall through to the Unit return at the end, while every other
        // case returns straight from the switch.
        switch (kind) {
            case 0:
                // The context is read from a static field on every call rather than stored, so a
                // context that is null at call time makes this kind do nothing.
                Context context = BaseCreateFragment.mContext;
                if (context != null) {
                    // Passes no search type and 6 as the last argument, unlike kinds 1 and 2,
                    // which pass a type and 4.
                    AppUtils.openSearch(context, this.text, null, 6);
                }
                break;
            case 1:
                Context context2 = BaseCreateFragment.mContext;
                if (context2 != null) {
                    // The UPC and book searches differ only in their SearchType; both pass 4 as
                    // the last argument.
                    SearchType upc = SearchType.SEARCH_UPC;
                    AppUtils.openSearch(context2, this.text, upc, 4);
                }
                break;
            case 2:
                Context context3 = BaseCreateFragment.mContext;
                if (context3 != null) {
                    SearchType isbn = SearchType.BOOK;
                    AppUtils.openSearch(context3, this.text, isbn, 4);
                }
                break;
            case 3:
                // Kinds 3 to 6 differ only in their label; kind 4 with text "X", for example,
                // calls the helper with "Inform last TCString: " and "X".
                return com.drabenex.xmediator.consent.infrastructure.a_2.a("Error decoding AC consent: ", text);
            case 4:
                return com.drabenex.xmediator.consent.infrastructure.a_2.a("Inform last TCString: ", text);
            case 5:
                return com.drabenex.xmediator.consent.infrastructure.a_2.a("Inform last ACString: ", text);
            case 6:
                return com.drabenex.xmediator.consent.infrastructure.a_2.a("Inform last USPrivacy: ", text);
            case 7:
                return Native.a(text);
            case 8:
                return M_2.a(text);
            case 9:
                return S_2.a(text);
            case 10:
                return com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.c_2.b(text);
            case 11:
                return com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.e_2.a(text);
            case 12:
                return com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.f.a(text);
            case 13:
                return com.drabenex.xmediator.core.domain.adprovider.adrepository.m_2.a(text);
            case 14:
                return com.drabenex.xmediator.core.domain.adprovider.adrepository.o.a(text);
            case 15:
                return com.drabenex.xmediator.core.domain.adprovider.adrepository.p_2.a(text);
            case 16:
                return t_2.a(text);
            case 17:
                return x_2.a(text);
            case 18:
                return com.drabenex.xmediator.core.domain.adprovider.waterfall.b_2.a(text);
            case 19:
                return com.drabenex.xmediator.core.domain.adprovider.waterfall.b_2.b(text);
            case 20:
                return com.drabenex.xmediator.core.domain.adprovider.waterfall.j_2.a(text);
            case 21:
                return com.drabenex.xmediator.core.domain.capping.infrastructure.a_2.c(text);
            case 22:
                return com.drabenex.xmediator.core.domain.capping.infrastructure.a_2.b(text);
            case 23:
                return com.drabenex.xmediator.core.domain.capping.infrastructure.a_2.a(text);
            case 24:
                return com.drabenex.xmediator.core.domain.capping.infrastructure.c_2.a(text);
            case 25:
                return com.drabenex.xmediator.core.domain.cmp.b_2.b(text);
            case 26:
                return com.drabenex.xmediator.core.domain.fullscreen.e_2.b(text);
            case 27:
                return com.drabenex.xmediator.core.domain.initialization.a_2.a(text);
            case 28:
                return com.drabenex.xmediator.core.domain.initialization.g_2.b(text);
            // Any kind above 28, and any negative kind, lands here.
            default:
                return com.drabenex.xmediator.core.domain.initialization.g_2.c(text);
        }
        // Reached only from kinds 0 to 2, whether or not a search was opened.
        return Unit.INSTANCE;
    }
}
