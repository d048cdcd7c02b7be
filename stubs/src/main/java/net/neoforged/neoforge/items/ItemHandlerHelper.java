// Stand-in for NeoForge 21.1's net.neoforged.neoforge.items.ItemHandlerHelper: only what the mods and host call.
package net.neoforged.neoforge.items;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ItemHandlerHelper {
    /** What did not fit in an inventory; no ItemEntity is spawned. */
    public static final List<ItemStack> DROPPED = new ArrayList<>();

    public static void giveItemToPlayer(Player player, ItemStack stack) {
        player.getInventory().add(stack);
        if (!stack.isEmpty()) DROPPED.add(stack);
    }
}
