package group.taczexpands.coremod.launchtest;

/** Loaded only through the launcher, which runs the test service's transformers on it. */
public class Transformed {
    public static String word() {
        return "plain";
    }
}
