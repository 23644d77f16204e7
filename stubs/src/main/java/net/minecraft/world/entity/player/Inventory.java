// Stand-in for Minecraft's Inventory: a player's 36 main slots, 4 armour slots and the offhand, with the selected hotbar slot.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    /** items, armor, offhand */
    public final List<ItemStack> f_35974_ = new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_));
    public final List<ItemStack> f_35975_ = new ArrayList<>(Collections.nCopies(4, ItemStack.f_41583_));
    public final List<ItemStack> f_35976_ = new ArrayList<>(Collections.nCopies(1, ItemStack.f_41583_));
    /** selected */
    public int f_35977_;
    /** player */
    public final Player f_35978_;

    public Inventory(Player player) { this.f_35978_ = player; }

    /** getSelected */
    public ItemStack m_36056_() { return f_35977_ >= 0 && f_35977_ < 9 ? f_35974_.get(f_35977_) : ItemStack.f_41583_; }

    @Override public int m_6643_() { return f_35974_.size() + f_35975_.size() + f_35976_.size(); }

    private List<ItemStack> compartment(int slot) {
        if (slot < f_35974_.size()) return f_35974_;
        slot -= f_35974_.size();
        return slot < f_35975_.size() ? f_35975_ : f_35976_;
    }

    private int index(int slot) {
        if (slot < f_35974_.size()) return slot;
        slot -= f_35974_.size();
        return slot < f_35975_.size() ? slot : slot - f_35975_.size();
    }

    /**
     * A slot past the last throws here and in m_6836_; Minecraft returns the empty stack or
     * ignores the set.
     */
    @Override public ItemStack m_8020_(int slot) { return compartment(slot).get(index(slot)); }
    @Override public void m_6836_(int slot, ItemStack stack) { compartment(slot).set(index(slot), stack); }

    /** countItem: how many of the item the inventory holds */
    public int m_18947_(Item item) {
        int count = 0;
        for (int i = 0; i < m_6643_(); i++) if (m_8020_(i).m_150930_(item)) count += m_8020_(i).m_41613_();
        return count;
    }

    /** add: merges into stacks of the same item, then fills free main slots; true when all of it went in */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        // Only main slots are tried in order; Minecraft first tries the selected slot, then the
        // offhand.
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
            ItemStack here = f_35974_.get(i);
            if (!here.m_41619_() && ItemStack.m_150942_(here, stack) && here.m_41613_() < here.m_41741_()) {
                int moved = Math.min(stack.m_41613_(), here.m_41741_() - here.m_41613_());
                here.m_41769_(moved);
                stack.m_41774_(moved);
            }
        }
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
            if (f_35974_.get(i).m_41619_()) {
                // The whole stack goes into one slot even past its max size; Minecraft splits it.
                f_35974_.set(i, stack.m_41777_());
                stack.m_41764_(0);
            }
        }
        return stack.m_41619_();
    }

    /** clearOrCountMatchingItems: with max 0 counts the matching items here, in the crafting grid and on the cursor; otherwise removes up to max of them and returns how many */
    public int m_36022_(Predicate<ItemStack> predicate, int max, Container craftSlots) {
        boolean countOnly = max == 0;
        int[] done = {0};
        clear(this, predicate, max, countOnly, done);
        clear(craftSlots, predicate, max, countOnly, done);
        ItemStack carried = f_35978_.f_36096_.m_142621_();
        if (!carried.m_41619_() && predicate.test(carried)) {
            int n = countOnly ? carried.m_41613_() : Math.min(max - done[0], carried.m_41613_());
            done[0] += n;
            if (!countOnly) {
                carried.m_41774_(n);
                if (carried.m_41619_()) f_35978_.f_36096_.m_142503_(ItemStack.f_41583_);
            }
        }
        return done[0];
    }

    private static void clear(Container container, Predicate<ItemStack> predicate, int max, boolean countOnly, int[] done) {
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41619_() || !predicate.test(stack)) continue;
            // Minecraft reads a negative max as no limit; here n goes negative and nothing is
            // taken.
            int n = countOnly ? stack.m_41613_() : Math.min(max - done[0], stack.m_41613_());
            done[0] += n;
            if (!countOnly && n > 0) {
                stack.m_41774_(n);
                if (stack.m_41619_()) container.m_6836_(i, ItemStack.f_41583_);
            }
        }
    }
}
