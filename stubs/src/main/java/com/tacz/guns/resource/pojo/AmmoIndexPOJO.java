// Stand-in for the gun mod's AmmoIndexPOJO: only the members the mod calls.
package com.tacz.guns.resource.pojo;

public class AmmoIndexPOJO {
}
