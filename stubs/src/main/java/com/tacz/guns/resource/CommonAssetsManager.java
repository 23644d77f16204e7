// Stand-in for the gun mod's CommonAssetsManager: only the members the mod calls.
package com.tacz.guns.resource;

public class CommonAssetsManager {
}
