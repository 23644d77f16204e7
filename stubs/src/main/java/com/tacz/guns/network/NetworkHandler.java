// Stand-in for the gun mod's NetworkHandler: only the members the mod calls.
package com.tacz.guns.network;

public class NetworkHandler {
}
