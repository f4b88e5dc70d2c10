// Stand-in for an internal class of Firebase Remote Config that the shrinker renamed (the served
// firebase-config keeps these members private). Only the members that this project's code uses.
package remoteconfig;

public class ConfigData {
}
