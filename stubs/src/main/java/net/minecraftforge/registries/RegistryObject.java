// Stand-in for Minecraft's RegistryObject: only the members the mod calls.
package net.minecraftforge.registries;

public class RegistryObject {
}
