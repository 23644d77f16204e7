// Stand-in for the gun-mod addon's LiberateAttachment: only the members the mod calls.
package com.mafuyu404.taczaddon.common;

public class LiberateAttachment {
}
