// Stand-in for brigadier's StringReader: only the members the mod calls.
package com.mojang.brigadier;

public class StringReader {
}
