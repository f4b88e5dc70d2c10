/*
 * Abstract source of ImageRequest objects; subclasses define how create builds one.
 */
package app.request;

import coil.request.ImageRequest;

public abstract class RequestFactory {
    public abstract ImageRequest create();
}
