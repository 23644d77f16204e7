// Stand-in for the gun mod's BedrockModelPOJO: a Bedrock geometry file in its legacy or new layout, filled by Gson.
package com.tacz.guns.client.resource.pojo.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BedrockModelPOJO {
    @SerializedName("format_version")
    private String formatVersion;
    /** The legacy layout: one geometry per key, read as "geometry.model". */
    @SerializedName("geometry.model")
    private GeometryModel geometryModelLegacy;
    /** The new layout: a list of geometries; the first is the model. */
    @SerializedName("minecraft:geometry")
    private List<GeometryModel> geometryModelNew;

    public String getFormatVersion() {
        return formatVersion;
    }

    public GeometryModel getGeometryModelLegacy() {
        return geometryModelLegacy;
    }

    public GeometryModel getGeometryModelNew() {
        return geometryModelNew == null || geometryModelNew.isEmpty() ? null : geometryModelNew.get(0);
    }

    public static class GeometryModel {
        @SerializedName("bones")
        private List<Bone> bones = List.of();

        public List<Bone> getBones() {
            return bones;
        }
    }

    public static class Bone {
        @SerializedName("name")
        private String name;
        @SerializedName("parent")
        private String parent;

        public String getName() {
            return name;
        }

        public String getParent() {
            return parent;
        }
    }
}
