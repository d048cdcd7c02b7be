// Stand-in for Minecraft 1.21.1's net.minecraft.core.component.DataComponentType.
package net.minecraft.core.component;

import net.minecraft.resources.ResourceLocation;

public record DataComponentType<T>(ResourceLocation id) {}
