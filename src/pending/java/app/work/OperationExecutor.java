package app.work;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

/**
 * execute is a suspending call, so it may return the coroutine suspension marker instead of an
 * OperationResult.
 */
public interface OperationExecutor {

    @NotNull
    List<String> getOperations();

    @Nullable
    Object execute(@NotNull List<? extends Operation> operations, @NotNull Continuation<? super OperationResult> continuation) throws JSONException;
}
