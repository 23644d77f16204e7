// Stand-in for the gun mod's DefaultAssets: only the members the mod calls.
package com.tacz.guns.api;

import net.minecraft.resources.ResourceLocation;

/** The gun mod's fixed ids: the "empty" ids of unset slots and the display every gun falls back to. */
public final class DefaultAssets {
    public static final ResourceLocation EMPTY_GUN_ID = new ResourceLocation("tacz", "empty");
    public static final ResourceLocation EMPTY_AMMO_ID = new ResourceLocation("tacz", "empty");
    public static final ResourceLocation EMPTY_ATTACHMENT_ID = new ResourceLocation("tacz", "empty");
    public static final ResourceLocation DEFAULT_GUN_DISPLAY_ID = new ResourceLocation("tacz", "default_gun_display");

    private DefaultAssets() {
    }
}
