// Stand-in for Minecraft's FMLCommonSetupEvent: only the members the mod calls.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent {
}
