package group.taczexpands.coremod.launchtest;

/** Loaded only through the launcher, which applies MixinMixed to it. */
public class Mixed {
    private static int count = 7;
    private String secret = "hidden";

    public int value(int x) {
        int doubled = x * 2;
        return doubled + 1;
    }
}
