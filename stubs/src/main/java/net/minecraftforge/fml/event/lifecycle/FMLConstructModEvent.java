// Stand-in for Forge's FMLConstructModEvent: posted on a mod's bus right after its @Mod class is constructed.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLConstructModEvent extends Event {
}
