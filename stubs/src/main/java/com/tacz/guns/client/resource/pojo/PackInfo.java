// Stand-in for the gun mod's PackInfo: a gun pack's "pack.json", filled by Gson.
package com.tacz.guns.client.resource.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PackInfo {
    @SerializedName("name")
    private String name;
    @SerializedName("version")
    private String version;
    @SerializedName("description")
    private String description;
    @SerializedName("license")
    private String license;
    @SerializedName("authors")
    private List<String> authors;
    @SerializedName("date")
    private String date;
    @SerializedName("url")
    private String url;

    public String getName() { return name; }
    public String getVersion() { return version; }
    public String getDescription() { return description; }
    public String getLicense() { return license; }
    public List<String> getAuthors() { return authors; }
    public String getDate() { return date; }
    public String getUrl() { return url; }
}
