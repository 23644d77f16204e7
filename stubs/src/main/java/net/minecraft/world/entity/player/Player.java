// Stand-in for Minecraft's Player: a named living entity with an inventory, menus, food and experience.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final FoodData foodData = new FoodData();
    private final List<Component> receivedMessages = new ArrayList<>();
    /** inventoryMenu */
    public final InventoryMenu f_36095_;
    /** containerMenu */
    public AbstractContainerMenu f_36096_;
    /** experienceLevel */
    public int f_36078_;
    /** experienceProgress */
    public float f_36080_;

    /**
     * Takes a bare name, where Minecraft's Player takes a GameProfile and uses its id.
     */
    public Player(Level level, String name) {
        super(EntityType.f_20532_, level);
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.f_36095_ = new InventoryMenu(inventory);
        this.f_36096_ = f_36095_;
    }

    /** getInventory */
    public Inventory m_150109_() { return inventory; }
    /** getFoodData */
    public FoodData m_36324_() { return foodData; }
    /** isCreative: a plain player plays survival */
    public boolean m_7500_() { return false; }
    @Override public Component m_7755_() { return Component.m_237113_(name); }
    @Override public String m_6302_() { return name; }

    /** sendSystemMessage: kept in the order received */
    @Override public void m_213846_(Component message) { receivedMessages.add(message); }
    /** The messages this player was sent. */
    public List<Component> getReceivedMessages() { return receivedMessages; }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        switch (slot) {
            case MAINHAND: return inventory.m_36056_();
            case OFFHAND: return inventory.f_35976_.get(0);
            default: return inventory.f_35975_.get(slot.ordinal() - 2);
        }
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        // Only stores the stack, skipping the equip handling Minecraft runs.
        switch (slot) {
            case MAINHAND: inventory.f_35974_.set(inventory.f_35977_, stack); break;
            case OFFHAND: inventory.f_35976_.set(0, stack); break;
            default: inventory.f_35975_.set(slot.ordinal() - 2, stack);
        }
    }

    /** drop: throws the stack into the level in front of the player */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) return null;
        ItemEntity entity = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        // includeThrowerName is ignored; Minecraft records the thrower when it is true.
        entity.m_32010_(40);
        // No upward lift or random spread, unlike Minecraft.
        entity.m_20256_(m_20154_().m_82490_(0.3));
        m_9236_().m_7967_(entity);
        return entity;
    }
}
