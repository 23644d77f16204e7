// Stand-in for Minecraft's DelegatingPackResources: only the members the mod calls.
package net.minecraftforge.resource;

public class DelegatingPackResources {
}
