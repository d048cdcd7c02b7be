// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.player.Inventory: only what the mods and host call.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** Container slots 0-35 main (0-8 hotbar), 36-39 armor, 40 offhand; saved as Slot 0-35, 100-103, 150. */
public class Inventory implements Container {
    public final List<ItemStack> items = slots(36), armor = slots(4), offhand = slots(1);
    public int selected;

    /**
     * Ignores the player; the game's Inventory keeps it as its owner.
     */
    public Inventory(Player player) {}

    private static List<ItemStack> slots(int n) { return new ArrayList<>(Collections.nCopies(n, ItemStack.EMPTY)); }
    private List<ItemStack> list(int slot) { return slot < 36 ? items : slot < 40 ? armor : offhand; }
    private static int offset(int slot) { return slot < 36 ? 0 : slot < 40 ? 36 : 40; }

    public ItemStack getSelected() { return selected >= 0 && selected < 9 ? items.get(selected) : ItemStack.EMPTY; }
    @Override public int getContainerSize() { return 41; }
    @Override public ItemStack getItem(int slot) { return slot >= 0 && slot < 41 ? list(slot).get(slot - offset(slot)) : ItemStack.EMPTY; }
    /**
     * A slot past 40 throws here, where the game's Inventory ignores a slot out of range.
     */
    @Override public void setItem(int slot, ItemStack stack) { list(slot).set(slot - offset(slot), stack); }

    /** Merges into matching main stacks, then fills empty main slots; the stack keeps what did not fit. */
    public boolean add(ItemStack stack) {
        // Only main slots are filled, in index order; the game's add tops up the selected slot and
        // the offhand before the rest.
        int before = stack.getCount();
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
                ItemStack slot = items.get(i);
                if (pass == 0 && !slot.isEmpty() && ItemStack.isSameItemSameComponents(slot, stack)) {
                    int n = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
                    if (n > 0) { slot.grow(n); stack.shrink(n); }
                } else if (pass == 1 && slot.isEmpty()) {
                    items.set(i, stack.split(stack.getMaxStackSize()));
                }
            }
        }
        return stack.getCount() < before;
    }

    /** maxCount 0 only counts; otherwise removes up to maxCount (all if negative), inventory first, then craftSlots. */
    public int clearOrCountMatchingItems(Predicate<ItemStack> predicate, int maxCount, Container craftSlots) {
        int found = 0;
        for (Container c : List.of(this, craftSlots)) {
            for (int i = 0; i < c.getContainerSize(); i++) {
                ItemStack stack = c.getItem(i);
                if (stack.isEmpty() || !predicate.test(stack)) continue;
                int n = maxCount <= 0 ? stack.getCount() : Math.min(stack.getCount(), maxCount - found);
                found += n;
                if (maxCount != 0) {
                    stack.shrink(n);
                    if (stack.isEmpty()) c.setItem(i, ItemStack.EMPTY);
                    if (found == maxCount) return found;
                }
            }
        }
        return found;
    }

    public ListTag save(ListTag list) {
        for (int i = 0; i < 41; i++) {
            if (getItem(i).isEmpty()) continue;
            CompoundTag tag = (CompoundTag) getItem(i).save(null);
            tag.putByte("Slot", (byte) (i < 36 ? i : i < 40 ? i - 36 + 100 : 150));
            list.add(tag);
        }
        return list;
    }

    public void load(ListTag list) {
        clearContent();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.getCompound(i);
            int slot = tag.getByte("Slot") & 255;
            int index = slot < 36 ? slot : slot >= 100 && slot < 104 ? slot - 100 + 36 : slot == 150 ? 40 : -1;
            if (index >= 0) setItem(index, ItemStack.parseOptional(null, tag));
        }
    }
}
