// Stand-in for the gun mod's TimelessAPI: only the members the mod calls.
package com.tacz.guns.api;

public class TimelessAPI {
}
