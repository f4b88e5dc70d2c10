/*
 * Declares a queue of OneSignal operations. Operations can be enqueued with or without waiting,
 * the queue can be checked for an instance of an operation class, its operations can be forced to
 * run, and callers can await its initialization.
 */
package app.work;

import com.onesignal.core.internal.operations.Operation;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.reflect.KClass;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface OperationQueue {

    <T extends Operation> boolean containsInstanceOf(@NotNull KClass<T> kClass);

    void enqueue(@NotNull Operation operation, boolean z);

    /**
     * This is a suspending call, so the returned Object may be the coroutine suspension marker
     * instead of a Boolean.
     */
    @Nullable
    Object enqueueAndWait(@NotNull Operation operation, boolean z, @NotNull Continuation<? super Boolean> continuation);

    void forceExecuteOperations();

    @Nullable
    Object awaitInitialized(@NotNull Continuation<? super Unit> continuation);
}
