// Stand-in for the gun mod's CommonAssetsManager: the loaded guns, ammo and attachments that TimelessAPI answers from.
package com.tacz.guns.resource;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.tacz.guns.resource.index.CommonAmmoIndex;
import com.tacz.guns.resource.index.CommonAttachmentIndex;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.resource.pojo.AmmoIndexPOJO;
import com.tacz.guns.resource.pojo.AttachmentIndexPOJO;
import com.tacz.guns.resource.pojo.GunIndexPOJO;
import com.tacz.guns.resource.pojo.data.attachment.AttachmentData;
import com.tacz.guns.resource.pojo.data.gun.GunData;
import net.minecraft.resources.ResourceLocation;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class CommonAssetsManager {
    /** Reads the gun packs' JSON: resource locations as strings, enums by their lower-case names. */
    public static final Gson GSON = new GsonBuilder()
            .registerTypeHierarchyAdapter(ResourceLocation.class, new ResourceLocationAdapter().nullSafe())
            .create();

    private static CommonAssetsManager instance;

    private final Map<ResourceLocation, CommonGunIndex> guns = new LinkedHashMap<>();
    private final Map<ResourceLocation, CommonAmmoIndex> ammo = new LinkedHashMap<>();
    private final Map<ResourceLocation, CommonAttachmentIndex> attachments = new LinkedHashMap<>();

    public static synchronized CommonAssetsManager get() {
        if (instance == null) {
            instance = new CommonAssetsManager();
        }
        return instance;
    }

    /** Loads one gun from its index file and its data file, as a gun pack holds them. */
    public CommonGunIndex loadGun(ResourceLocation id, String indexJson, String dataJson) {
        CommonGunIndex index = new CommonGunIndex(GSON.fromJson(indexJson, GunIndexPOJO.class), GSON.fromJson(dataJson, GunData.class));
        guns.put(id, index);
        return index;
    }

    public CommonAmmoIndex loadAmmo(ResourceLocation id, String indexJson) {
        CommonAmmoIndex index = new CommonAmmoIndex(GSON.fromJson(indexJson, AmmoIndexPOJO.class));
        ammo.put(id, index);
        return index;
    }

    public CommonAttachmentIndex loadAttachment(ResourceLocation id, String indexJson, String dataJson) {
        CommonAttachmentIndex index = new CommonAttachmentIndex(GSON.fromJson(indexJson, AttachmentIndexPOJO.class), GSON.fromJson(dataJson, AttachmentData.class));
        attachments.put(id, index);
        return index;
    }

    /** Forgets every loaded asset, as a reload does before reading the packs again. */
    public void clear() {
        guns.clear();
        ammo.clear();
        attachments.clear();
    }

    public Optional<CommonGunIndex> getGunIndex(ResourceLocation id) {
        return Optional.ofNullable(guns.get(id));
    }

    public Optional<CommonAmmoIndex> getAmmoIndex(ResourceLocation id) {
        return Optional.ofNullable(ammo.get(id));
    }

    public Optional<CommonAttachmentIndex> getAttachmentIndex(ResourceLocation id) {
        return Optional.ofNullable(attachments.get(id));
    }

    public Map<ResourceLocation, CommonGunIndex> getAllGuns() {
        return Collections.unmodifiableMap(guns);
    }

    private static final class ResourceLocationAdapter extends TypeAdapter<ResourceLocation> {
        @Override
        public void write(JsonWriter out, ResourceLocation value) throws IOException {
            out.value(value.toString());
        }

        @Override
        public ResourceLocation read(JsonReader in) throws IOException {
            return new ResourceLocation(in.nextString());
        }
    }
}
