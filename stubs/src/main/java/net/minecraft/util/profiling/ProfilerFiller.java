// Stand-in for Minecraft's ProfilerFiller: sections of work to time; the stand-in times nothing.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    /** The profiler that records nothing (Minecraft's InactiveProfiler). */
    ProfilerFiller EMPTY = new ProfilerFiller() {
        @Override public void m_6180_(String name) {}
        @Override public void m_7238_() {}
    };

    /** push */
    void m_6180_(String name);

    /** pop */
    void m_7238_();
}
