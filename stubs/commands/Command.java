// Stand-in for an internal class of an outside ad SDK that the shrinker merged into app.dispatch2
// (no registry serves it). Only the members that this project's code calls; they do nothing.
package commands;

public class Command {
}
