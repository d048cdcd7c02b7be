// Stand-in for Curios' ICuriosItemHandler: an entity's curio slots as plain lists per slot id.
package top.theillusivec4.curios.api.type.capability;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

public class ICuriosItemHandler {
    private final Map<String, List<ItemStack>> curios = new LinkedHashMap<>();

    public Map<String, List<ItemStack>> getEquippedCurios() { return curios; }

    public void setEquippedCurio(String slot, int index, ItemStack stack) {
        // An unknown slot id or an index past the end creates the list and pads it with empty
        // stacks here, whereas Curios sets nothing for a slot the entity lacks.
        List<ItemStack> stacks = curios.computeIfAbsent(slot, s -> new ArrayList<>());
        while (stacks.size() <= index) stacks.add(ItemStack.EMPTY);
        stacks.set(index, stack);
    }

    /** One tag per non-empty curio: {Slot, Index, Item}. */
    public ListTag saveInventory(boolean clear) {
        ListTag list = new ListTag();
        curios.forEach((slot, stacks) -> {
            for (int i = 0; i < stacks.size(); i++) {
                if (stacks.get(i).isEmpty()) continue;
                CompoundTag tag = new CompoundTag();
                tag.putString("Slot", slot);
                tag.putInt("Index", i);
                tag.put("Item", stacks.get(i).save(RegistryAccess.INSTANCE));
                list.add(tag);
            }
        });
        if (clear) curios.clear();
        return list;
    }

    public void loadInventory(ListTag list) {
        curios.clear();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.getCompound(i);
            setEquippedCurio(tag.getString("Slot"), tag.getInt("Index"), ItemStack.parseOptional(RegistryAccess.INSTANCE, tag.getCompound("Item")));
        }
    }
}
