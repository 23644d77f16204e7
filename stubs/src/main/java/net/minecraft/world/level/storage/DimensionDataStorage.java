// Stand-in for Minecraft's DimensionDataStorage: only the members the mod calls.
package net.minecraft.world.level.storage;

public class DimensionDataStorage {
}
