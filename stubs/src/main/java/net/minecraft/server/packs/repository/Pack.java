// Stand-in for Minecraft's Pack: a named pack that can be opened, with its place in the load order.
package net.minecraft.server.packs.repository;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;

public class Pack {
    private final String id;
    private final Component title;
    private final boolean required;
    private final ResourcesSupplier resources;
    private final PackType type;
    private final Position position;
    private final PackSource source;

    private Pack(String id, Component title, boolean required, ResourcesSupplier resources, PackType type, Position position, PackSource source) {
        this.id = id;
        this.title = title;
        this.required = required;
        this.resources = resources;
        this.type = type;
        this.position = position;
        this.source = source;
    }

    /** readMetaAndCreate: null when the pack cannot be opened */
    public static Pack m_245429_(String id, Component title, boolean required, ResourcesSupplier resources, PackType type, Position position, PackSource source) {
        // No pack.mcmeta is read here; Minecraft returns null when the pack has no pack metadata
        // section, and this stub accepts such packs.
        try (PackResources opened = resources.m_247679_(id)) {
            return opened == null ? null : new Pack(id, title, required, resources, type, position, source);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** getId */
    public String m_10446_() { return id; }
    /** getTitle */
    public Component m_10429_() { return title; }
    /** isRequired */
    public boolean m_10449_() { return required; }
    /** getDefaultPosition */
    public Position m_10451_() { return position; }
    /** open */
    public PackResources m_10445_() { return resources.m_247679_(id); }

    @FunctionalInterface
    public interface ResourcesSupplier {
        /** open */
        PackResources m_247679_(String id);
    }

    public enum Position { TOP, BOTTOM }
}
