// Stand-in for the gun mod's AttachmentItemDataAccessor: only the members the mod calls.
package com.tacz.guns.api.item.nbt;

public class AttachmentItemDataAccessor {
}
