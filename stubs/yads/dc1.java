package yads;

/**
 * Stand-in for a shrinker-named class of the Yandex Mobile Ads SDK (relocated as yads.*), which no registry serves: only
 * the members the app's calls reach, doing nothing of their own.
 */
public class dc1 {
}
