// Stand-in for the gun mod's AttachmentCacheProperty: only the members the mod calls.
package com.tacz.guns.resource.modifier;

public class AttachmentCacheProperty {
}
