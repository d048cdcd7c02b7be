// Stand-in for Open Parties and Claims' OpenPACServerAPI: per-server claims held in a plain set.
package xaero.pac.common.server.api;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;

public final class OpenPACServerAPI {
    private static final Map<MinecraftServer, OpenPACServerAPI> APIS = new WeakHashMap<>();
    private final ServerClaimsManager claims = new ServerClaimsManager();

    public static OpenPACServerAPI get(MinecraftServer server) { return APIS.computeIfAbsent(server, s -> new OpenPACServerAPI()); }
    public ServerClaimsManager getServerClaimsManager() { return claims; }

    public record PlayerChunkClaim(ResourceLocation dimension, int x, int z) {}

    public static class ServerClaimsManager {
        private final Set<PlayerChunkClaim> claims = new HashSet<>();

        /** The claim on this chunk, or null when nobody claimed it. */
        public PlayerChunkClaim get(ResourceLocation dimension, int x, int z) {
            PlayerChunkClaim claim = new PlayerChunkClaim(dimension, x, z);
            return claims.contains(claim) ? claim : null;
        }
        public void claim(ResourceLocation dimension, int x, int z) { claims.add(new PlayerChunkClaim(dimension, x, z)); }
    }
}
