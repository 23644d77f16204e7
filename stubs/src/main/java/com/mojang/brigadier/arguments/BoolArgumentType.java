// Stand-in for brigadier's BoolArgumentType: only the members the mod calls.
package com.mojang.brigadier.arguments;

public class BoolArgumentType {
}
