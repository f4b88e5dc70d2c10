// Stand-in for an internal class of Firebase Remote Config that the shrinker renamed (the served
// firebase-config keeps these members private). Only the members that this project's code uses.
package remoteconfig;

import com.google.android.gms.common.util.Clock;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.Date;

public abstract class RealtimeClient {
    public boolean connectionRunning;
    public int retriesRemaining;
    public ConfigMetadata metadata;
    public Clock clock;

    public interface Listener {
        void listen();
    }

    public abstract Listener startListening(HttpURLConnection connection);

    public abstract void updateBackoff(Date now);

    public abstract void reportError();

    public abstract void retryConnection();

    public static void closeConnection(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }

    public static boolean isRetryable(int httpStatusCode) {
        return httpStatusCode == 408 || httpStatusCode == 429 || httpStatusCode == 502
                || httpStatusCode == 503 || httpStatusCode == 504;
    }

    public static String readErrorMessage(InputStream stream) {
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line);
            }
        } catch (IOException e) {
            return "Unable to read the error message.";
        }
        return text.toString();
    }
}
