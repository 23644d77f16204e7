// Stand-in for brigadier's LongArgumentType: only the members the mod calls.
package com.mojang.brigadier.arguments;

public class LongArgumentType {
}
