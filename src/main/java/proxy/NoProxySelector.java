/*
 * A ProxySelector that routes every URI directly by returning a one-element list holding
 * Proxy.NO_PROXY, and that ignores connection failures. It holds no state, so the single INSTANCE
 * can be shared.
 */
package proxy;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class NoProxySelector extends ProxySelector {
  public static final NoProxySelector INSTANCE = new NoProxySelector();

  @Override
  public final void connectFailed(URI uri, SocketAddress socketAddress, IOException exception) {
  }

  @Override
  public final List select(URI uri) {
    // A null URI throws IllegalArgumentException instead of returning a list.
    if (uri != null) {
      return CollectionsKt.listOf(Proxy.NO_PROXY);
    }
    throw new IllegalArgumentException("uri must not be null");
  }
}
