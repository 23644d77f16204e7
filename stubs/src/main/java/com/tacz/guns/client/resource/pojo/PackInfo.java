// Stand-in for the gun mod's PackInfo: only the members the mod calls.
package com.tacz.guns.client.resource.pojo;

public class PackInfo {
}
