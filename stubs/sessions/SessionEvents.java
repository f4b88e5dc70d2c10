// Stand-in for an internal class of Firebase Sessions that the shrinker renamed (the served
// firebase-sessions keeps it internal). Only the members that this project's code uses.
package sessions;

public final class SessionEvents {
    public interface Encoder {
        String encode(SessionEvent event);
    }

    public static final Encoder SESSION_EVENT_ENCODER = String::valueOf;

    private SessionEvents() {
    }
}
