// Stand-in for the gun mod's ModDamageTypes: only the members the mod calls.
package com.tacz.guns.init;

public class ModDamageTypes {
}
