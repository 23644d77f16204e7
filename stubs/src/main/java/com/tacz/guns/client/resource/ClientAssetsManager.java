// Stand-in for the gun mod's ClientAssetsManager: the client's loaded gun packs, models, animations, sounds and gun displays.
package com.tacz.guns.client.resource;

import com.google.gson.Gson;
import com.tacz.guns.client.resource.manager.SoundAssetsManager;
import com.tacz.guns.client.resource.pojo.PackInfo;
import com.tacz.guns.client.resource.pojo.animation.bedrock.BedrockAnimationFile;
import com.tacz.guns.client.resource.pojo.animation.gltf.AnimationStructure;
import com.tacz.guns.client.resource.pojo.model.BedrockModelPOJO;
import com.tacz.guns.resource.CommonAssetsManager;
import net.minecraft.resources.ResourceLocation;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class ClientAssetsManager {
    public static final ClientAssetsManager INSTANCE = new ClientAssetsManager();
    private static final Gson GSON = CommonAssetsManager.GSON;

    /** Pack namespace -> its pack.json. */
    private final Map<String, PackInfo> packInfo = new LinkedHashMap<>();
    private final Map<ResourceLocation, BedrockModelPOJO> models = new HashMap<>();
    private final Map<ResourceLocation, BedrockAnimationFile> bedrockAnimations = new HashMap<>();
    private final Map<ResourceLocation, AnimationStructure> gltfAnimations = new HashMap<>();
    private final Map<ResourceLocation, GunDisplayInstance> gunDisplays = new HashMap<>();
    private final SoundAssetsManager soundAssetsManager = new SoundAssetsManager();

    private ClientAssetsManager() {
    }

    public PackInfo loadPackInfo(String namespace, String json) {
        PackInfo info = GSON.fromJson(json, PackInfo.class);
        packInfo.put(namespace, info);
        return info;
    }

    public PackInfo getPackInfo(String namespace) {
        return packInfo.get(namespace);
    }

    public BedrockModelPOJO loadBedrockModel(ResourceLocation id, String json) {
        BedrockModelPOJO pojo = GSON.fromJson(json, BedrockModelPOJO.class);
        models.put(id, pojo);
        return pojo;
    }

    public BedrockAnimationFile loadBedrockAnimations(ResourceLocation id, String json) {
        BedrockAnimationFile file = GSON.fromJson(json, BedrockAnimationFile.class);
        bedrockAnimations.put(id, file);
        return file;
    }

    public void putGltfAnimation(ResourceLocation id, AnimationStructure structure) {
        gltfAnimations.put(id, structure);
    }

    public void putGunDisplay(ResourceLocation displayId, GunDisplayInstance display) {
        gunDisplays.put(displayId, display);
    }

    public BedrockModelPOJO getBedrockModelPOJO(ResourceLocation id) {
        return models.get(id);
    }

    public BedrockAnimationFile getBedrockAnimations(ResourceLocation id) {
        return bedrockAnimations.get(id);
    }

    public AnimationStructure getGltfAnimation(ResourceLocation id) {
        return gltfAnimations.get(id);
    }

    public SoundAssetsManager.SoundData getSoundBuffers(ResourceLocation id) {
        return soundAssetsManager.get(id);
    }

    public SoundAssetsManager getSoundAssetsManager() {
        return soundAssetsManager;
    }

    public Optional<GunDisplayInstance> getGunDisplay(ResourceLocation displayId) {
        return Optional.ofNullable(gunDisplays.get(displayId));
    }

    /** Forgets everything loaded, as a resource reload does before reading the packs again. */
    public void clear() {
        packInfo.clear();
        models.clear();
        bedrockAnimations.clear();
        gltfAnimations.clear();
        gunDisplays.clear();
        soundAssetsManager.clear();
    }
}
