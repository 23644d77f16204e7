/*
 * A tickable client sound for gun audio that turns attenuation off and computes its own distance
 * falloff. The constructor fixes position, pitch and volume from the listener's distance at
 * creation time. loadSoundBuffer fetches the sound's decoded data from the client asset manager
 * and can relabel it as mono. The tick method moves the sound onto its entity each tick.
 */
package group.taczexpands.dist;

import com.mojang.blaze3d.audio.SoundBuffer;
import com.tacz.guns.client.resource.ClientAssetsManager;
import com.tacz.guns.client.resource.manager.SoundAssetsManager;
import com.tacz.guns.init.ModSounds;

import javax.sound.sampled.AudioFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public final class GunSoundInstance extends AbstractTickableSoundInstance {
    private final int distance;
    private final ResourceLocation soundName;
    private final boolean mono;
    private final Entity entity;

    public final int getDistance() {
        return this.distance;
    }

    public final ResourceLocation getSoundName() {
        return this.soundName;
    }

    public final boolean isMono() {
        return this.mono;
    }

    public final Entity getEntity() {
        return this.entity;
    }

    public GunSoundInstance(SoundSource soundSource, float volume, float pitch, int distance, ResourceLocation pLocation, boolean mono, Vec3 pos, Entity entity) {
        super(ModSounds.GUN.get(), soundSource, RandomSource.m_216327_());
        this.distance = distance;
        this.soundName = pLocation;
        this.mono = mono;
        this.entity = entity;
        this.f_119575_ = pos.f_82479_;
        this.f_119576_ = pos.f_82480_;
        this.f_119577_ = pos.f_82481_;
        this.f_119574_ = pitch;
        this.f_119580_ = SoundInstance.Attenuation.NONE;
        this.f_119573_ = volume;
        // Without a local player the volume stays as passed in. With one, it is scaled by distance
        // when distance is positive and then squared in every case.
        LocalPlayer localPlayer = Minecraft.m_91087_().f_91074_;
        if (localPlayer != null) {
            if (this.distance > 0) {
                float listenerDistance = (float)Math.sqrt(localPlayer.m_20275_(this.f_119575_, this.f_119576_, this.f_119577_));
                // The falloff is linear and reaches zero at the given distance. With distance 64
                // and a listener 16 blocks away, the scale is 0.75, so volume 1.0 becomes 0.75 and
                // then 0.5625 after squaring. At 64 blocks or beyond the volume is 0.
                float volScale = 1.0f - Math.min(1.0f, listenerDistance / (float)this.distance);
                this.f_119573_ = volume * volScale;
            }
            this.f_119573_ *= this.f_119573_;
        }
    }

    public final SoundBuffer loadSoundBuffer() {
        SoundAssetsManager.SoundData soundData = ClientAssetsManager.INSTANCE.getSoundBuffers(this.soundName);
        // Returns null when the asset manager holds no data for this sound name.
        if (soundData == null) {
            return null;
        }
        AudioFormat audioFormat = soundData.audioFormat();
        // Only formats with more than one channel are changed. The new format copies every field
        // but sets the channel count to 1, and it keeps the original byte buffer and frame size.
        if (this.mono && audioFormat.getChannels() > ((0 << 4 & 0x6e3d89bb) << 4 >> 2 ^ 1)) {
            AudioFormat monoAudioFormat = new AudioFormat(audioFormat.getEncoding(), audioFormat.getSampleRate(), audioFormat.getSampleSizeInBits(), (0 >>> 3 ^ 0x40fd31a3) >> 1 ^ 0x207e98d0, audioFormat.getFrameSize(), audioFormat.getFrameRate(), audioFormat.isBigEndian(), audioFormat.properties());
            return new SoundBuffer(soundData.byteBuffer(), monoAudioFormat);
        }
        return new SoundBuffer(soundData.byteBuffer(), soundData.audioFormat());
    }

    public void m_7788_() {
        Entity entity = this.entity;
        // The position stays where it was once the entity is null or m_213877_ reports true.
        if (entity != null && !entity.m_213877_()) {
            this.f_119575_ = entity.m_20185_();
            this.f_119576_ = entity.m_20186_();
            this.f_119577_ = entity.m_20189_();
        }
    }

    public final void stopSound() {
        // A public wrapper over the inherited stop call, so SoundCacheManager can end the sounds
        // it tracks.
        this.m_119609_();
    }
}
