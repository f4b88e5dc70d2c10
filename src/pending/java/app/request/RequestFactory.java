package app.request;

/**
 * Implementations produce the ImageRequest to load through create().
 */
public abstract class RequestFactory {
    public abstract ImageRequest create();
}
