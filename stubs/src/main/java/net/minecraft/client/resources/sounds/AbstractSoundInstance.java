// Stand-in for Minecraft's AbstractSoundInstance: a sound's event, source, position, volume, pitch and attenuation.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
    protected final ResourceLocation f_119571_;
    protected final SoundSource f_119572_;
    protected final RandomSource f_119578_;
    /** volume */
    protected float f_119573_ = 1.0f;
    /** pitch */
    protected float f_119574_ = 1.0f;
    /** x */
    protected double f_119575_;
    /** y */
    protected double f_119576_;
    /** z */
    protected double f_119577_;
    /** attenuation */
    protected SoundInstance.Attenuation f_119580_ = SoundInstance.Attenuation.LINEAR;

    protected AbstractSoundInstance(SoundEvent soundEvent, SoundSource source, RandomSource random) {
        this.f_119571_ = soundEvent.m_11660_();
        this.f_119572_ = source;
        this.f_119578_ = random;
    }

    @Override
    public ResourceLocation m_7904_() {
        return f_119571_;
    }

    /**
     * Volume is the stored field alone here; Minecraft multiplies it by a value the resolved sound
     * samples with this instance's random, and pitch likewise.
     */
    @Override
    public float m_7769_() {
        return f_119573_;
    }

    @Override
    public float m_7783_() {
        return f_119574_;
    }

    public SoundSource getSource() {
        return f_119572_;
    }

    public double getX() {
        return f_119575_;
    }

    public double getY() {
        return f_119576_;
    }

    public double getZ() {
        return f_119577_;
    }

    public SoundInstance.Attenuation getAttenuation() {
        return f_119580_;
    }
}
