// Stand-in for the gun mod's AttachmentPropertyManager: only the members the mod calls.
package com.tacz.guns.resource.modifier;

public class AttachmentPropertyManager {
}
