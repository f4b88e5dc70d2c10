/*
 * A singleton BodyContent whose content length is always 0.
 */
package app.content;

import httpbody.BodyContent;

public final class EmptyContent extends BodyContent {
    public static final EmptyContent instance = new EmptyContent();

    @Override
    public final Long getContentLength() {
        return 0L;
    }

    /**
     * Any two EmptyContent instances are equal, so the constant hashCode stays consistent with
     * equals.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EmptyContent)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1450860306;
    }

    @Override
    public final String toString() {
        return "EmptyContent";
    }
}
