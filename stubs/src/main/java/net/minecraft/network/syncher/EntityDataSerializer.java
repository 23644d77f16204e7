// Stand-in for Minecraft's EntityDataSerializer: how one kind of synched value is copied.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    /** copy */
    default T m_7020_(T value) { return value; }
}
