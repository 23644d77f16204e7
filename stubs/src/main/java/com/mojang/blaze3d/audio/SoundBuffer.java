// Stand-in for Minecraft's SoundBuffer: decoded audio data and its format, ready for the sound engine.
package com.mojang.blaze3d.audio;

import javax.sound.sampled.AudioFormat;
import java.nio.ByteBuffer;

public class SoundBuffer {
    private final ByteBuffer data;
    private final AudioFormat format;

    public SoundBuffer(ByteBuffer data, AudioFormat format) {
        this.data = data;
        this.format = format;
    }

    public ByteBuffer getData() {
        return data;
    }

    public AudioFormat getFormat() {
        return format;
    }
}
