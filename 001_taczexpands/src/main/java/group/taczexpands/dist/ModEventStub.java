/*
 * Singleton whose init method does nothing; calling it only loads the class.
 */
package group.taczexpands.dist;

public final class ModEventStub
{
    public static final ModEventStub INSTANCE = new ModEventStub();

    public final void init()
    {
    }

    private ModEventStub()
    {
    }
}
