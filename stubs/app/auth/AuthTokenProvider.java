// Stand-in for a relocated (shrinker-renamed) Firebase auth-token provider: the token for the next
// request (null when no user is signed in; sign-in is not rebuilt here).
package app.auth;

public interface AuthTokenProvider {
    String getToken();
}
