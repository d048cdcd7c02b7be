// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.Entity: only what the mods and host call.
package net.minecraft.world.entity;

import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;

public abstract class Entity {
    private static final AtomicInteger IDS = new AtomicInteger();
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();
    private final EntityType<?> type;
    private Level level;
    private final int id = IDS.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    public int tickCount;
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    private double x, y, z;
    private float yRot, xRot;
    private boolean removed, invulnerable, shiftKeyDown;
    private final Set<String> tags = new HashSet<>();
    private CompoundTag persistentData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type; this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        entityData = builder.build();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);
    protected abstract void readAdditionalSaveData(CompoundTag tag);
    protected abstract void addAdditionalSaveData(CompoundTag tag);

    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public MinecraftServer getServer() { return level instanceof ServerLevel s ? s.getServer() : null; }
    public RegistryAccess registryAccess() { return RegistryAccess.INSTANCE; }
    public DamageSources damageSources() { return DAMAGE_SOURCES; }
    public SynchedEntityData getEntityData() { return entityData; }
    public RandomSource getRandom() { return random; }
    public String getScoreboardName() { return uuid.toString(); }
    /**
     * Plain UUID text here; Minecraft's gives the entity's name, formatted by its team.
     */
    public Component getDisplayName() { return Component.literal(getScoreboardName()); }
    public PlayerTeam getTeam() { return getServer() == null ? null : getServer().getScoreboard().getPlayersTeam(getScoreboardName()); }

    public Vec3 position() { return new Vec3(x, y, z); }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public BlockPos blockPosition() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void moveTo(double x, double y, double z, float yRot, float xRot) { setPos(x, y, z); setYRot(yRot); setXRot(xRot); }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }

    public float getScale() { return 1; }
    public float getBbWidth() { return type.getWidth() * getScale(); }
    public float getBbHeight() { return type.getHeight() * getScale(); }
    public Vec3 getEyePosition() { return new Vec3(x, y + getBbHeight() * 0.85, z); }
    public AABB getBoundingBox() { double w = getBbWidth() / 2; return new AABB(x - w, y, z - w, x + w, y + getBbHeight(), z + w); }
    public AABB getBoundingBoxForCulling() { return getBoundingBox(); }
    public double distanceToSqr(Vec3 p) { double dx = x - p.x, dy = y - p.y, dz = z - p.z; return dx * dx + dy * dy + dz * dz; }
    public double distanceToSqr(Entity e) { return distanceToSqr(e.position()); }

    /**
     * Counts the tick itself; in Minecraft the level raises tickCount before calling tick, and
     * tick runs baseTick.
     */
    public void tick() { tickCount++; }
    public boolean isRemoved() { return removed; }
    public void discard() { removed = true; }
    public boolean isAlive() { return !removed; }
    public Set<String> getTags() { return tags; }
    /**
     * No cap here; Minecraft's refuses a new tag once the entity has 1024.
     */
    public boolean addTag(String tag) { return tags.add(tag); }
    public CompoundTag getPersistentData() { return persistentData == null ? persistentData = new CompoundTag() : persistentData; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    /**
     * Ignored here, unlike Minecraft, which keeps the flag in synched data and saves it.
     */
    public void setNoGravity(boolean b) {}
    public boolean isInvulnerable() { return invulnerable; }
    public void setInvulnerable(boolean b) { invulnerable = b; }
    public void sendSystemMessage(Component message) {}

    public boolean hurt(DamageSource source, float amount) { return false; }
    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public boolean skipAttackInteraction(Entity attacker) { return false; }
    public ItemStack getPickResult() { return null; }
    public boolean isPickable() { return false; }
    public boolean canBeCollidedWith() { return false; }
    public boolean isPushable() { return false; }
    public void push(double x, double y, double z) {}
    public void push(Entity other) {}
    public PushReaction getPistonPushReaction() { return PushReaction.NORMAL; }
    public boolean ignoreExplosion(Explosion explosion) { return false; }
    /**
     * Null here; Minecraft's returns a ClientboundAddEntityPacket for the entity.
     */
    public Packet<ClientGamePacketListener> getAddEntityPacket(ServerEntity entity) { return null; }

    // Pos/Rotation/UUID/Tags/NeoForgeData, then the subclass's own fields; absent keys are left alone.
    public void load(CompoundTag tag) {
        if (tag.contains("Pos")) { ListTag p = tag.getList("Pos", 6); setPos(p.getDouble(0), p.getDouble(1), p.getDouble(2)); }
        if (tag.contains("Rotation")) { ListTag r = tag.getList("Rotation", 5); yRot = r.getFloat(0); xRot = r.getFloat(1); }
        if (tag.hasUUID("UUID")) uuid = tag.getUUID("UUID");
        // Adds to the tags already held; Minecraft's load clears them first.
        if (tag.contains("Tags")) { ListTag t = tag.getList("Tags", 8); for (int i = 0; i < t.size(); i++) tags.add(t.getString(i)); }
        if (tag.contains("NeoForgeData")) persistentData = tag.getCompound("NeoForgeData");
        readAdditionalSaveData(tag);
    }

    /**
     * Writes only position, rotation, UUID, tags and NeoForgeData before the subclass; Minecraft's
     * also saves motion, fire, air, Invulnerable and more.
     */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        ListTag p = new ListTag(); p.add(DoubleTag.valueOf(x)); p.add(DoubleTag.valueOf(y)); p.add(DoubleTag.valueOf(z));
        ListTag r = new ListTag(); r.add(FloatTag.valueOf(yRot)); r.add(FloatTag.valueOf(xRot));
        ListTag t = new ListTag(); for (String s : tags) t.add(StringTag.valueOf(s));
        tag.put("Pos", p); tag.put("Rotation", r); tag.putUUID("UUID", uuid); tag.put("Tags", t);
        if (persistentData != null) tag.put("NeoForgeData", persistentData);
        addAdditionalSaveData(tag);
        return tag;
    }
}
