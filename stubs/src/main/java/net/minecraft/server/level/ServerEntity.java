// Stand-in for Minecraft 1.21.1's net.minecraft.server.level.ServerEntity: only what the mods and host call.
package net.minecraft.server.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

// What the tracker last sent is simply the entity's current state (it never moves here).
public class ServerEntity {
    private final Entity entity;

    public ServerEntity(Entity entity) { this.entity = entity; }
    public Vec3 getPositionBase() { return entity.position(); }
    public float getLastSentXRot() { return entity.getXRot(); }
    public float getLastSentYRot() { return entity.getYRot(); }
    public Vec3 getLastSentMovement() { return Vec3.ZERO; }
}
