// Stand-in for Forge's RegisterEvent: posted on each mod bus after construction; DeferredRegisters create and register their entries on it.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
}
