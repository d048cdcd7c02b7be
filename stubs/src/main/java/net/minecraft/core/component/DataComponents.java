// Stand-in for Minecraft 1.21.1's net.minecraft.core.component.DataComponents.
package net.minecraft.core.component;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Unit;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemLore;

public final class DataComponents {
    public static final DataComponentType<Component> CUSTOM_NAME = type("custom_name");
    public static final DataComponentType<ItemLore> LORE = type("lore");
    public static final DataComponentType<Unit> HIDE_ADDITIONAL_TOOLTIP = type("hide_additional_tooltip");
    public static final DataComponentType<CustomData> CUSTOM_DATA = type("custom_data");

    /**
     * Types here equal any other with the same id, while Minecraft's are compared by identity.
     */
    private static <T> DataComponentType<T> type(String id) {
        return new DataComponentType<>(ResourceLocation.withDefaultNamespace(id));
    }
}
