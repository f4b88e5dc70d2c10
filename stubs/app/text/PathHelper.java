// Stand-in for a relocated (shrinker-renamed) Firebase Storage path helper: a storage path without
// leading and trailing slashes and with single slashes between segments.
package app.text;

public final class PathHelper {
    private PathHelper() {
    }

    public static String normalize(String path) {
        if (path == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) {
                continue;
            }
            if (out.length() > 0) {
                out.append('/');
            }
            out.append(segment);
        }
        return out.toString();
    }
}
