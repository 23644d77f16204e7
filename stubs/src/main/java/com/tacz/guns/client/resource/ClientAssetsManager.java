// Stand-in for the gun mod's ClientAssetsManager: only the members the mod calls.
package com.tacz.guns.client.resource;

public class ClientAssetsManager {
}
