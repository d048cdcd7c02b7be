// Stand-in for Minecraft 1.21.1's net.minecraft.world.inventory.MenuType: a menu factory, registered in BuiltInRegistries.MENU.
package net.minecraft.world.inventory;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> {
    public static final MenuType<ChestMenu> GENERIC_9x1 = register("generic_9x1", (id, inventory, buf) -> ChestMenu.oneRow(id, inventory));

    private final IContainerFactory<T> factory;

    /**
     * Takes no feature flags; the game's constructor also takes a FeatureFlagSet.
     */
    public MenuType(IContainerFactory<T> factory) { this.factory = factory; }

    /** Client side: builds the menu from the open packet's extra data. */
    public T create(int containerId, Inventory inventory, RegistryFriendlyByteBuf buf) { return factory.create(containerId, inventory, buf); }

    private static <T extends AbstractContainerMenu> MenuType<T> register(String id, IContainerFactory<T> factory) {
        MenuType<T> type = new MenuType<>(factory);
        BuiltInRegistries.MENU.register(ResourceLocation.withDefaultNamespace(id), type);
        return type;
    }
}
