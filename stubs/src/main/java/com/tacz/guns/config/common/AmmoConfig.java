// Stand-in for the gun mod's AmmoConfig: only the members the mod calls.
package com.tacz.guns.config.common;

public class AmmoConfig {
}
