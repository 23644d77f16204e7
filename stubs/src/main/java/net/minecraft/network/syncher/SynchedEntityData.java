// Stand-in for Minecraft's SynchedEntityData: only the members the mod calls.
package net.minecraft.network.syncher;

public class SynchedEntityData {
}
