// Stand-in for Minecraft's AbstractContainerMenu: an open menu with the stack held on the cursor.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class AbstractContainerMenu {
    /** slots */
    public final List<Slot> f_38839_ = new ArrayList<>();
    private final List<ItemStack> lastSlots = new ArrayList<>();
    private ItemStack carried = ItemStack.f_41583_;
    private int stateId;

    /** addSlot */
    protected Slot m_38897_(Slot slot) {
        f_38839_.add(slot);
        lastSlots.add(ItemStack.f_41583_);
        return slot;
    }

    /** getCarried */
    public ItemStack m_142621_() { return carried; }
    /** setCarried */
    public void m_142503_(ItemStack stack) { carried = stack; }
    /** getStateId: counts the changes broadcast so far */
    public int m_182424_() { return stateId; }

    /** broadcastChanges: takes note of every slot that changed since the last call (the stand-in has no client to send them to) */
    public void m_38946_() {
        for (int i = 0; i < f_38839_.size(); i++) {
            ItemStack now = f_38839_.get(i).m_7993_();
            if (!ItemStack.m_150942_(lastSlots.get(i), now) || lastSlots.get(i).m_41613_() != now.m_41613_()) {
                lastSlots.set(i, now.m_41777_());
                stateId++;
            }
        }
    }

    /** slotsChanged: broadcasts the changes */
    public void m_6199_(Container container) { m_38946_(); }
}
