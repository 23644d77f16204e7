// Stand-in for the gun mod's AttachmentDataUtils: only the members the mod calls.
package com.tacz.guns.util;

public class AttachmentDataUtils {
}
