// Stand-in for brigadier's StringArgumentType: only the members the mod calls.
package com.mojang.brigadier.arguments;

public class StringArgumentType {
}
