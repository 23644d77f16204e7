// Stand-in for the gun mod's IAttachment: only the members the mod calls.
package com.tacz.guns.api.item;

public class IAttachment {
}
