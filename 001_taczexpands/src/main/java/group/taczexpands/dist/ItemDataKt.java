/*
 * Gives item stacks and raw compound tags one shared set of helpers for typed NBT properties, each
 * forwarding to the matching method of NbtProperty or NbtDefaultProperty. It also converts NBT
 * trees into plain Java values by walking a tag recursively. Scalar tags become their values,
 * compounds become insertion-ordered maps and lists become lists. Array tags become arrays, an end
 * tag becomes null, and any other tag is returned unchanged.
 */
package group.taczexpands.dist;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

import net.minecraft.nbt.ByteArrayTag;
import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.EndTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongArrayTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.ShortTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

public final class ItemDataKt {

   /**
    * Pure delegation: this and the stack and compound overloads below pass straight through, so
    * the rules for reading and writing live in the property object.
    */
   public static final <T> T getStackValueOrDefault(ItemStack stack, NbtProperty<T> property) {
      return property.getOrDefault(stack);
   }

   public static final <T> boolean hasStackValue(ItemStack stack, NbtProperty<T> property) {
      return property.has(stack);
   }

   public static final <T> void setStackValue(ItemStack stack, NbtProperty<T> property, T value) {
      property.set(stack, value);
   }

   public static final <T> void unsetStackValue(ItemStack stack, NbtProperty<T> property) {
      property.unset(stack);
   }

   /**
    * The provider is passed on untouched; the property's getOrSet decides whether and when it is
    * called.
    */
   public static final <T> T getOrSetStackValue(ItemStack stack, NbtProperty<T> property, Function0<? extends T> defaultValueProvider) {
      return property.getOrSet(stack, defaultValueProvider);
   }

   /**
    * Unlike getOrSetStackValue, the default comes from the property itself, so only
    * NbtDefaultProperty instances are accepted.
    */
   public static final <T> T getOrSetStackDefault(ItemStack stack, NbtDefaultProperty<T> property) {
      return property.getOrSetDefault(stack);
   }

   public static final <T> T getNbtValueOrDefault(CompoundTag compoundTag, NbtProperty<T> property) {
      return property.getOrDefault(compoundTag);
   }

   public static final <T> boolean hasNbtValue(CompoundTag compoundTag, NbtProperty<T> property) {
      return property.has(compoundTag);
   }

   public static final <T> void setNbtValue(CompoundTag compoundTag, NbtProperty<T> property, T value) {
      property.set(compoundTag, value);
   }

   public static final <T> void unsetNbtValue(CompoundTag compoundTag, NbtProperty<T> property) {
      property.unset(compoundTag);
   }

   public static final <T> T getOrSetNbtValue(CompoundTag compoundTag, NbtProperty<T> property, Function0<? extends T> defaultValueProvider) {
      return property.getOrSet(compoundTag, defaultValueProvider);
   }

   public static final <T> T getOrSetNbtDefault(CompoundTag compoundTag, NbtDefaultProperty<T> property) {
      return property.getOrSetDefault(compoundTag);
   }

   /**
    * 把 NBT 标签转换为普通的 Java 值（复合标签转 Map，列表标签转 List）
    */
   public static final Object toPlainValue(Tag tag) {
      Object result;
      // Each scalar branch calls that tag type's own accessor, so the boxed type of the result
      // follows the tag kind.
      if (tag instanceof ByteTag byteTag) {
         result = byteTag.m_7063_();
      } else if (tag instanceof ShortTag) {
         result = ((ShortTag)tag).m_7053_();
      } else if (tag instanceof IntTag) {
         result = ((IntTag)tag).m_7047_();
      } else if (tag instanceof LongTag) {
         result = ((LongTag)tag).m_7046_();
      } else if (tag instanceof FloatTag) {
         result = ((FloatTag)tag).m_7057_();
      } else if (tag instanceof DoubleTag) {
         result = ((DoubleTag)tag).m_7061_();
      } else if (tag instanceof StringTag) {
         result = ((StringTag)tag).m_7916_();
      } else if (tag instanceof CompoundTag) {
         Iterable<String> keys = ((CompoundTag)tag).m_128431_();
         // Capacity is the key count when the keys form a collection, else 10, scaled by
         // mapCapacity and raised to at least 16; for example, a compound with 3 keys still starts
         // at 16.
         Map<Object, Object> values = new LinkedHashMap<>(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(keys, 10)), 16));

         for (String key : keys) {
            Tag child = ((CompoundTag)tag).m_128423_(key);
            // A key whose lookup returns null maps to null instead of being dropped, so the map's
            // key set matches the compound's keys.
            values.put(key, child != null ? toPlainValue(child) : null);
         }

         result = values;
      } else if (tag instanceof ListTag) {
         Iterable<Tag> elements = (ListTag)tag;
         // Each element is converted recursively, so nested lists and compounds become nested List
         // and Map values in element order.
         Collection<Object> plains = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(elements, 10));

         for (Tag element : elements) {
            plains.add(toPlainValue(element));
         }

         result = (List<Object>)plains;
      } else if (tag instanceof ByteArrayTag) {
         // Array tags yield Java arrays, not Lists.
         result = ((ByteArrayTag)tag).m_128227_();
      } else if (tag instanceof IntArrayTag) {
         result = ((IntArrayTag)tag).m_128648_();
      } else if (tag instanceof LongArrayTag) {
         result = ((LongArrayTag)tag).m_128851_();
      } else if (tag instanceof EndTag) {
         // An end tag carries no value, so it becomes null.
         result = null;
      } else {
         // Any tag type not matched above is handed back as the Tag itself, so callers may find
         // Tag instances inside the result.
         result = tag;
      }

      return result;
   }
}
