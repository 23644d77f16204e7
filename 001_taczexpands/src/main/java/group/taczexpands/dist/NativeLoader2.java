/*
 * A singleton whose only member is a native init method returning a boolean.
 */
package group.taczexpands.dist;

public final class NativeLoader2 {
    public static final NativeLoader2 INSTANCE = new NativeLoader2();

    private NativeLoader2() {
    }

    public final native boolean init();
}
