package group.taczexpands.coremod.launchtest;

/** Implemented on Mixed by MixinMixed. */
public interface IExtra {
    String launchtest$extra();
}
