// Stand-in for brigadier's FloatArgumentType: only the members the mod calls.
package com.mojang.brigadier.arguments;

public class FloatArgumentType {
}
