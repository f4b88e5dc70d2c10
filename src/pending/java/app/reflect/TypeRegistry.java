/*
 * Holds a shared default ConversionChain plus per-instance lookup state: an ArrayMap and an
 * AtomicReference slot.
 */
package app.reflect;

import androidx.collection.ArrayMap;

import app.path.ConversionChain;
import app.path.ConversionStep;
import app.transform.StepTransform;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class TypeRegistry {
    /**
     * Static and shared by every instance: all its types are Object, with one ConversionStep
     * holding an empty list, a StepTransform built with 0 and a null final argument.
     */
    public static final ConversionChain empty =
            new ConversionChain(Object.class, Object.class, Object.class,
                    Collections.singletonList(
                            new ConversionStep(Object.class, Object.class, Object.class,
                                    Collections.emptyList(), new StepTransform(0), null)),
                    null);

    /**
     * ArrayMap does no locking of its own, unlike holder, whose AtomicReference gives atomic reads
     * and writes across threads.
     */
    public final ArrayMap cache = new ArrayMap();
    public final AtomicReference holder = new AtomicReference();
}
