/*
 * Adapts two static file predicates to java.io.FileFilter, picking one by the integer fixed at
 * construction.
 */
package app.ui.dispatch;

import com.chartboost.sdk.impl.q6_2$f;
import com.ysocorp.ysonetwork.device.metricsCollectors.YNCpuMetricsCollector;

import java.io.File;
import java.io.FileFilter;

public final class CpuFileFilter implements FileFilter {
  public final int kind;

  public CpuFileFilter(int i) {
    this.kind = i;
  }

  @Override // java.io.FileFilter
  public final boolean accept(File file) {
    // Only 0 selects q6_2$f.a; every other value, negatives included, falls through to
    // YNCpuMetricsCollector.a.
    switch (this.kind) {
      case 0:
        return q6_2$f.a(file);
      default:
        return YNCpuMetricsCollector.a(file);
    }
  }
}
