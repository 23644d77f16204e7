// Stand-in for the gun mod's AttachmentType: only the members the mod calls.
package com.tacz.guns.api.item.attachment;

public class AttachmentType {
}
