/*
 * Function that applies one of three mappings to its input, chosen by kind, with target supplying
 * the object each mapping needs.
 */
package app.dispatch2;

import app.consent.ConsentBitReader;

import com.chartboost.sdk.impl.u5_2;
import com.iabtcf.utils.FieldDefs;

import java.util.function.Function;

import yads.wg1;
import yads.xg1;

/**
 * Function, передающая значение одному из обработчиков в зависимости от kind.
 */
public final class FunctionDispatcher implements Function {

    public final Object target;
    public final int kind;

    public FunctionDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object var) {
        // Kind 0 expects a wg1 target, kind 1 a ChartboostMapper, and any other kind a
        // ConsentBitReader.
        switch (kind) {
            case 0:
                return xg1.a((wg1) target, var);
            case 1:
                return u5_2.a((ChartboostMapper) target, var);
            default:
                final ConsentBitReader reader = (ConsentBitReader) target;
                reader.getClass();
                // The input must be a FieldDefs. Its c method receives the reader, and the reader
                // then reads whatever c returns.
                return reader.read(((FieldDefs) var).c(reader));
        }
    }

}
