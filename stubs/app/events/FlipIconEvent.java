// Stand-in for a relocated (shrinker-renamed) crop-view load callback.
package app.events;

public interface FlipIconEvent {
}
