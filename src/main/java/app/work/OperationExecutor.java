package app.work;

import com.onesignal.core.internal.operations.ExecutionResponse;
import com.onesignal.core.internal.operations.Operation;
import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

/**
 * execute is a suspending call, so it may return the coroutine suspension marker instead of an
 * ExecutionResponse.
 */
public interface OperationExecutor {

    @NotNull
    List<String> getOperations();

    @Nullable
    Object execute(@NotNull List<? extends Operation> operations, @NotNull Continuation<? super ExecutionResponse> continuation) throws JSONException;
}
