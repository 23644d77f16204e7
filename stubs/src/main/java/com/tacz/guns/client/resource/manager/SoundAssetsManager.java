// Stand-in for the gun mod's SoundAssetsManager: decoded gun sounds by id.
package com.tacz.guns.client.resource.manager;

import net.minecraft.resources.ResourceLocation;

import javax.sound.sampled.AudioFormat;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class SoundAssetsManager {
    private final Map<ResourceLocation, SoundData> sounds = new HashMap<>();

    public void put(ResourceLocation id, SoundData data) {
        sounds.put(id, data);
    }

    public SoundData get(ResourceLocation id) {
        return sounds.get(id);
    }

    public void clear() {
        sounds.clear();
    }

    public record SoundData(ByteBuffer byteBuffer, AudioFormat audioFormat) {
    }
}
