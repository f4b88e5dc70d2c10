// Stand-in for an internal class of the Yandex Mobile Ads SDK (relocated as yads.*; no registry serves it).
// Only the members that this project's code calls; the ad SDK itself is not rebuilt, so they do nothing.
package yads;

public interface bk2 {
}
