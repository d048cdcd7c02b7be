// Stand-in for Minecraft 1.21.1's net.minecraft.util.RandomSource.
package net.minecraft.util;

import java.util.Random;

public class RandomSource extends Random {
    private RandomSource() {}
    public static RandomSource create() { return new RandomSource(); }
}
