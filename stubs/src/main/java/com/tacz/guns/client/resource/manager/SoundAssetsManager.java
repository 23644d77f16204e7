// Stand-in for the gun mod's SoundAssetsManager: only the members the mod calls.
package com.tacz.guns.client.resource.manager;

public class SoundAssetsManager {
}
