// Stand-in for the gun mod's DefaultAssets: only the members the mod calls.
package com.tacz.guns.api;

public class DefaultAssets {
}
