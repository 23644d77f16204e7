// Stand-in for brigadier's CommandContext: only the members the mod calls.
package com.mojang.brigadier.context;

public class CommandContext {
}
