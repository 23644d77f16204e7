// Stand-in for the gun mod's GunSmithTableScreen: only the members the mod calls.
package com.tacz.guns.client.gui;

public class GunSmithTableScreen {
}
