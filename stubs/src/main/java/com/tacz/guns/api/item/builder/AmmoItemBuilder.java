// Stand-in for the gun mod's AmmoItemBuilder: only the members the mod calls.
package com.tacz.guns.api.item.builder;

public class AmmoItemBuilder {
}
