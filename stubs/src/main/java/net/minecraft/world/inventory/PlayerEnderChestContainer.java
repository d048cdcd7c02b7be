// Stand-in for Minecraft 1.21.1's net.minecraft.world.inventory.PlayerEnderChestContainer: 27 slots saved with Slot bytes.
package net.minecraft.world.inventory;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class PlayerEnderChestContainer extends SimpleContainer {
    /**
     * Keeps no open ender chest, which the game's container tracks for stillValid.
     */
    public PlayerEnderChestContainer() { super(27); }

    public ListTag createTag(HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (int i = 0; i < getContainerSize(); i++) {
            if (getItem(i).isEmpty()) continue;
            CompoundTag tag = (CompoundTag) getItem(i).save(registries);
            tag.putByte("Slot", (byte) i);
            list.add(tag);
        }
        return list;
    }

    public void fromTag(ListTag list, HolderLookup.Provider registries) {
        clearContent();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.getCompound(i);
            int slot = tag.getByte("Slot") & 255;
            if (slot < getContainerSize()) setItem(slot, ItemStack.parseOptional(registries, tag));
        }
    }
}
