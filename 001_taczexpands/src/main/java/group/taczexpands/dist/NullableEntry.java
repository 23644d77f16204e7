package group.taczexpands.dist;

public abstract non-sealed class NullableEntry extends NbtProperty
{
    public NullableEntry(String name)
    {
        // The default value is null, so readers must handle an absent value.
        super(name, NullableEntry::nullDefault, null);
    }

    private static final Object nullDefault()
    {
        return null;
    }
}
