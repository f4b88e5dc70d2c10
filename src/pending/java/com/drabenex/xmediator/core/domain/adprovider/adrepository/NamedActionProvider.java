/*
 * Binds a name and a Function0 block and passes both to one of twelve static handler, logger or
 * formatter methods chosen by an int at construction. The block is handed over without being
 * invoked here, so whether and when it runs depends on the receiving method.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.core.domain.SemaphoreLogger;
import com.drabenex.xmediator.core.domain.adprovider.AdProviderLogger;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.adfactory.IafLogger;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.AdLogger;

import kotlin.jvm.functions.Function0;

public final class NamedActionProvider implements Function0 {
    /**
     * 0 and 1 select AdResultHandler. 2 to 4 select IafLogger at debug, warning and error level. 5
     * to 7 select AdLogger at info, warning and debug level. 8 and 9 select AdProviderLogger. 10
     * selects the nested SemaphoreLogger format, and anything else selects the stacked format.
     */
    public final int index;
    public final String name;
    public final Function0 block;

    public NamedActionProvider(String str, Function0 function0, int i) {
        this.index = i;
        this.name = str;
        this.block = function0;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return AdResultHandler.handleNamed(this.name, this.block);
            case 1:
                return AdResultHandler.handleNamedOnce(this.name, this.block);
            case 2:
                // The level order differs between loggers. Here, 2 is debug, whereas 7 is debug
                // for AdLogger and 9 is debug for AdProviderLogger.
                return IafLogger.logDebug(this.name, this.block);
            case 3:
                return IafLogger.logWarning(this.name, this.block);
            case 4:
                return IafLogger.logError(this.name, this.block);
            case 5:
                return AdLogger.logInfo(this.name, this.block);
            case 6:
                return AdLogger.logWarning(this.name, this.block);
            case 7:
                return AdLogger.logDebug(this.name, this.block);
            case 8:
                return AdProviderLogger.logInfo(this.name, this.block);
            case 9:
                return AdProviderLogger.logDebug(this.name, this.block);
            case 10:
                return SemaphoreLogger.formatNestedMessage(this.name, this.block);
            // Index 11 reaches this branch, and so does any value outside 0 to 10. A mistyped
            // index therefore produces a stacked semaphore message rather than an error.
            default:
                return SemaphoreLogger.formatStackedMessage(this.name, this.block);
        }
    }
}
