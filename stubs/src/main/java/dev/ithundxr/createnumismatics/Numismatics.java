// Stand-in for Create: Numismatics' entry class: registers the item numismatics:cog.
package dev.ithundxr.createnumismatics;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers only a plain cog item, unlike the real mod.
 */
@Mod("numismatics")
public class Numismatics {
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("numismatics");
    public static final DeferredItem<Item> COG = ITEMS.registerSimpleItem("cog");

    public Numismatics(IEventBus modBus) { ITEMS.register(modBus); }
}
