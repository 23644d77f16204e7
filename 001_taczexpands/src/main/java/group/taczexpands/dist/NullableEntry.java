/*
 * Base for NbtProperty entries whose default supplier always yields null.
 */
package group.taczexpands.dist;

public abstract class NullableEntry<T> extends NbtProperty<T>
{
    public NullableEntry(String name)
    {
        super(name, NullableEntry::nullDefault);
    }

    private static <T> T nullDefault()
    {
        return null;
    }
}
