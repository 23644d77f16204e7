// Stand-in for the gun-mod addon's GunSmithingManager: only the members the mod calls.
package com.mafuyu404.taczaddon.init;

public class GunSmithingManager {
}
