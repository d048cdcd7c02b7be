// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.entity.SkullBlockEntity: profile lookup only.
package net.minecraft.world.level.block.entity;

import com.mojang.authlib.GameProfile;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

public class SkullBlockEntity {
    /** The server's profile cache: players who have joined, by lower-case name (no profile server here). */
    public static final Map<String, GameProfile> PROFILES = new HashMap<>();

    public static CompletableFuture<Optional<GameProfile>> fetchGameProfile(String name) {
        return CompletableFuture.completedFuture(Optional.ofNullable(PROFILES.get(name.toLowerCase(Locale.ROOT))));
    }
}
