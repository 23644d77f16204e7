// Stand-in for the gun mod's GunIndexPOJO: only the members the mod calls.
package com.tacz.guns.resource.pojo;

public class GunIndexPOJO {
}
