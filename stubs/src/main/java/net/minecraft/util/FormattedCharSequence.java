// Stand-in for Minecraft 1.21.1's net.minecraft.util.FormattedCharSequence.
package net.minecraft.util;

public record FormattedCharSequence(String text) {}
