// Stand-in for the gun mod's ServerMessageRefreshRefitScreen: only the members the mod calls.
package com.tacz.guns.network.message;

public class ServerMessageRefreshRefitScreen {
}
