// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.entity.SkullBlockEntity: profile lookup only.
package net.minecraft.world.level.block.entity;

import com.mojang.authlib.GameProfile;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

public class SkullBlockEntity {
    /** There is no profile server here, so every lookup finds nothing. */
    public static CompletableFuture<Optional<GameProfile>> fetchGameProfile(String name) { return CompletableFuture.completedFuture(Optional.empty()); }
}
