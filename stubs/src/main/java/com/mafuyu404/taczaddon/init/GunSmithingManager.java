// Stand-in for the gun-mod addon's GunSmithingManager: what the gun smith table makes from a held item.
package com.mafuyu404.taczaddon.init;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GunSmithingManager {
    private static final Map<Item, List<ItemStack>> RESULTS = new ConcurrentHashMap<>();

    private GunSmithingManager() {
    }

    public static void addResult(Item input, ItemStack result) {
        RESULTS.computeIfAbsent(input, key -> new ArrayList<>()).add(result);
    }

    /** The smithing results for the stack's item; empty when it makes nothing. */
    public static List<ItemStack> getResult(ItemStack stack) {
        return List.copyOf(RESULTS.getOrDefault(stack.m_41720_(), List.of()));
    }
}
