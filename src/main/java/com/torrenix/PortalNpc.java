/*
 * Defines a stationary travel NPC whose displayed text, skin, pose, scale, equipment and
 * destination list all come from an NpcData entry named by the one id it saves. On the server,
 * tick re-reads that entry on the first tick and then every 20 ticks, pushing values into synced
 * entity data that clients read for rendering and pose particles. A player's right-click or punch
 * goes through use, which enforces a per-player cooldown, then either shows admin info or opens a
 * PortalMenu built from the entry's options. The menu side then calls travel with the chosen index
 * to teleport the player. Overrides for movement, pushing, despawn and leashing keep it fixed
 * where it was placed.
 */
package com.torrenix;

import com.velvora.Teleports;
import com.velvora.TravelCommands;
import com.velvora.Worlds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.BodyRotationControl;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.fluids.FluidType;

/**
 * A static, invulnerable, collision-free NPC. Players interact with it to pick a destination and travel.
 * <p>
 * It only looks around, shows pose particles on the client, and about once a second the server
 * re-syncs its synced data from {@link NpcData}.
 */
public class PortalNpc extends PathfinderMob {

    /**
     * Each accessor is defined with default values in defineSynchedData, so all of these are
     * registered on both sides.
     */
    public static final EntityDataAccessor<String> NPC_ID = SynchedEntityData.defineId(PortalNpc.class, EntityDataSerializers.STRING);
    public static final EntityDataAccessor<String> TITLE = SynchedEntityData.defineId(PortalNpc.class, EntityDataSerializers.STRING);
    public static final EntityDataAccessor<String> SUBTITLE = SynchedEntityData.defineId(PortalNpc.class, EntityDataSerializers.STRING);
    public static final EntityDataAccessor<String> SKIN = SynchedEntityData.defineId(PortalNpc.class, EntityDataSerializers.STRING);
    public static final EntityDataAccessor<String> SCENE = SynchedEntityData.defineId(PortalNpc.class, EntityDataSerializers.STRING);
    public static final EntityDataAccessor<String> NPC_POSE = SynchedEntityData.defineId(PortalNpc.class, EntityDataSerializers.STRING);
    /** Synced from the NPC's title color. */
    public static final EntityDataAccessor<Integer> COLOR = SynchedEntityData.defineId(PortalNpc.class, EntityDataSerializers.INT);
    /** Total players currently in this NPC's destination worlds, or -1 when unknown. */
    public static final EntityDataAccessor<Integer> PLAYERS = SynchedEntityData.defineId(PortalNpc.class, EntityDataSerializers.INT);

    /** Minimum ticks between two uses by the same player. */
    private static final int USE_COOLDOWN_TICKS = 20;
    /** Gently clamp the head look-at so it reads as a conversation, not an owl. */
    private static final float MAX_HEAD_TURN = 70.0f;

    /**
     * Shared by every PortalNpc and keyed by player UUID, so a use of one NPC also blocks using
     * any other NPC for the cooldown.
     */
    private static final Map<UUID, Long> LAST_USE = new HashMap<>();

    /**
     * Runs for new and loaded entities alike; the id and all displayed data are filled in later by
     * setNpcId, readAdditionalSaveData and syncFromData.
     */
    public PortalNpc(EntityType<? extends PortalNpc> type, Level level) {
        super(type, level);
        setNoGravity(true);
        setInvulnerable(true);
        // Together with removeWhenFarAway returning false, this keeps the NPC from despawning.
        setPersistenceRequired();
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            // A zero drop chance for every slot means equipment copied from NpcData is never
            // dropped.
            setDropChance(slot, 0.0f);
        }
    }

    /**
     * Zero movement speed and full knockback resistance keep it in place even if a goal or a hit
     * tries to move it.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0)
                .add(Attributes.MOVEMENT_SPEED, 0.0);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Empty strings stand until the first server sync; an empty NPC_POSE means the default
        // pose and no pose particles.
        builder.define(NPC_ID, "");
        builder.define(TITLE, "");
        builder.define(SUBTITLE, "");
        builder.define(SKIN, "");
        builder.define(NPC_POSE, "");
        builder.define(SCENE, "");
        builder.define(COLOR, 0xFFC83D);
        // -1 is the unknown marker, kept until syncFromData finds at least one loaded destination
        // world.
        builder.define(PLAYERS, -1);
    }

    @Override
    protected void registerGoals() {
        // Gentle look-at-the-nearest-player; nothing else.
        this.goalSelector.addGoal(1, new LookAtPlayerGoal(this, Player.class, 10.0f, 1.0f));
        // Priority 1 beats priority 2, so random glancing only runs while no player is within the
        // 10-block look range.
        this.goalSelector.addGoal(2, new RandomLookAroundGoal(this));
    }

    @Override
    protected BodyRotationControl createBodyControl() {
        // No vanilla body turning: the body keeps the yaw it was placed with.
        return new BodyRotationControl(this) {
            // Left empty so the body yaw set by face or at placement is never turned toward the
            // head.
            @Override
            public void clientTick() {
            }
        };
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // Clamp how far the head can swing from the body.
        float delta = Mth.wrapDegrees(this.yHeadRot - this.yBodyRot);
        if (Math.abs(delta) > MAX_HEAD_TURN) {
            this.yHeadRot = this.yBodyRot + Math.signum(delta) * MAX_HEAD_TURN;
        }
    }

    @Override
    public void tick() {
        super.tick();
        // Syncing on tick 1 applies the data right after spawn or load instead of waiting up to a
        // second; after that it repeats every 20 ticks.
        if (!this.level().isClientSide() && (this.tickCount == 1 || this.tickCount % 20 == 0)) {
            syncFromData();
        }
        if (this.level().isClientSide()) {
            clientEffects();
        }
    }

    /** Client-only particles that depend on the NPC's pose. */
    private void clientEffects() {
        String pose = getNpcPose();
        // Uses head yaw and pitch, so muzzle effects follow where the head is looking, while place
        // and build use the body yaw.
        Vec3 aim = Vec3.directionFromRotation(getXRot(), yHeadRot);
        // Each pose has its own tick interval, so effects appear periodically rather than every
        // frame; unknown pose ids show nothing.
        if (pose.equals("aim") || pose.equals("cover")) {
            // Muzzle flame plus a faint smoke puff in the aim direction.
            if (tickCount % 50 == 0) {
                Vec3 muzzle = getEyePosition().add(aim.scale(1.2)).add(0, -0.2, 0);
                level().addParticle(ParticleTypes.SMALL_FLAME, muzzle.x, muzzle.y, muzzle.z, aim.x * 0.02, 0, aim.z * 0.02);
                for (int i = 0; i < 4; i++) {
                    level().addParticle(ParticleTypes.SMOKE, muzzle.x, muzzle.y, muzzle.z,
                            aim.x * 0.05, 0.02 + i * 0.01, aim.z * 0.05);
                }
            }
        } else if (pose.equals("place") && tickCount % 35 == 0) {
            // Place: a soft puff out in front of where he reaches.
            Vec3 reach = position().add(Vec3.directionFromRotation(0, yBodyRot).scale(0.9 * getScale()))
                    .add(0, 0.4 * getScale(), 0);
            level().addParticle(ParticleTypes.WAX_ON, reach.x, reach.y, reach.z, 0, 0.03, 0);
        } else if (pose.equals("build") && tickCount % 16 == 0) {
            // Build: a green sparkle drifting up from the work point.
            Vec3 work = position().add(Vec3.directionFromRotation(0, yBodyRot).scale(0.8)).add(0, 0.7, 0);
            level().addParticle(ParticleTypes.HAPPY_VILLAGER, work.x, work.y, work.z, 0, 0.05, 0);
        } else if (pose.equals("wave") && tickCount % 100 == 20) {
            // Wave: a cheerful note every ~5s above the head.
            level().addParticle(ParticleTypes.NOTE, getX(), getY() + getBbHeight() + 0.3, getZ(),
                    random.nextDouble(), 0, 0);
        }
    }

    /** The pose id this NPC uses, or empty for the default pose. */
    public String getNpcPose() {
        // Reads the client copy of the synced value, set on the server by syncFromData.
        return entityData.get(NPC_POSE);
    }

    private void syncFromData() {
        String id = getNpcId();
        // Without an id there is no entry to look up, so an NPC whose id was never set keeps its
        // defaults and stays.
        if (id.isEmpty() || getServer() == null) return;
        NpcData.Entry entry = NpcData.get(getServer()).get(id);
        // An entry with no recorded entity lets any NPC with this id stay; only an entry naming
        // another UUID removes this one.
        if (entry == null || (entry.entity != null && !entry.entity.equals(this.getUUID()))) {
            // Gone from the data, or a duplicate (we're not the authoritative entity): vanish.
            discard();
            return;
        }
        entityData.set(TITLE, entry.title);
        entityData.set(SUBTITLE, entry.displaySubtitle());
        entityData.set(SKIN, entry.skin);
        entityData.set(COLOR, entry.color);
        entityData.set(NPC_POSE, entry.pose);
        entityData.set(SCENE, entry.scene);
        AttributeInstance scaleAttr = getAttribute(Attributes.SCALE);
        // Compared first so the attribute is only changed when the entry's scale actually differs,
        // not on every one-second sync.
        if (scaleAttr != null && scaleAttr.getBaseValue() != entry.scale) {
            scaleAttr.setBaseValue(entry.scale);
        }
        syncItem(EquipmentSlot.MAINHAND, entry.mainHand);
        syncItem(EquipmentSlot.OFFHAND, entry.offHand);
        syncItem(EquipmentSlot.HEAD, entry.headItem);

        int players = -1;
        for (NpcData.Option option : entry.options) {
            ServerLevel dim = getServer().getLevel(option.world);
            if (dim != null) {
                // Max lifts the -1 marker to 0 at the first loaded world, then counts add up;
                // worlds with 3 and 0 players give max(-1,0)+3 = 3, then 3+0 = 3.
                players = Math.max(players, 0) + dim.players().size();
            }
        }
        entityData.set(PLAYERS, players);
    }

    /** Sets the slot's item only when it differs from the stored one. */
    private void syncItem(EquipmentSlot slot, CompoundTag tag) {
        // An empty or missing tag parses to an empty stack, so clearing the entry's item clears
        // the slot.
        ItemStack wanted = ItemStack.parseOptional(this.registryAccess(), tag);
        // Skipping equal stacks avoids re-sending unchanged equipment to clients each second.
        if (!ItemStack.matches(getItemBySlot(slot), wanted)) {
            setItemSlot(slot, wanted);
        }
    }

    /** Re-reads the backing data right now. */
    public void refreshNow() {
        // Lets callers apply data edits at once instead of waiting for the next 20-tick sync.
        syncFromData();
    }

    public String getNpcId() {
        return entityData.get(NPC_ID);
    }

    public void setNpcId(String id) {
        entityData.set(NPC_ID, id);
    }

    /** Faces the NPC a given yaw. */
    public void face(float yaw) {
        // All three yaws are set together because body turning is disabled and the head is clamped
        // to within 70 degrees of the body.
        this.setYRot(yaw);
        this.setYBodyRot(yaw);
        this.setYHeadRot(yaw);
    }

    @Override
    public Packet<ClientGamePacketListener> getAddEntityPacket(ServerEntity entity) {
        // Built from the ServerEntity's last sent position and rotation, with the last sent yaw
        // also given as head yaw, so clients first see the NPC facing its body direction.
        Vec3 pos = entity.getPositionBase();
        return new ClientboundAddEntityPacket(
                getId(), getUUID(), pos.x, pos.y, pos.z, entity.getLastSentXRot(), entity.getLastSentYRot(),
                getType(), 0, entity.getLastSentMovement(), entity.getLastSentYRot());
    }

    // Only the NPC id is saved; everything else is re-read from NpcData.
    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Only the id is stored; everything else is rebuilt by syncFromData after loading.
        tag.putString("NpcId", getNpcId());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A tag without NpcId reads back as an empty string, leaving the NPC unlinked.
        setNpcId(tag.getString("NpcId"));
    }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        // Ignoring the off hand stops a single click from triggering use twice.
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
        if (player instanceof ServerPlayer sp) {
            use(sp);
        }
        // Reports success on both sides so the client swings its arm, while only the server ran
        // use.
        return InteractionResult.sidedSuccess(this.level().isClientSide());
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Invulnerable, but punching it also counts as using it.
        if (source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)) return super.hurt(source, amount);
        // Only a player hitting directly counts; projectiles and other sources just do no damage.
        if (!this.level().isClientSide() && source.getDirectEntity() instanceof ServerPlayer sp) {
            use(sp);
        }
        // Returning false means no damage is ever applied for sources that don't bypass
        // invulnerability.
        return false;
    }

    private void use(ServerPlayer player) {
        long now = player.serverLevel().getGameTime();
        Long last = LAST_USE.get(player.getUUID());
        // Within 20 ticks of the last use the call is ignored; a stored time later than now, such
        // as after the game time was set back, does not block.
        if (last != null && now - last < USE_COOLDOWN_TICKS && now >= last) return;
        // The timestamp is stored before the branches below, so even a failed or admin use starts
        // the cooldown.
        LAST_USE.put(player.getUUID(), now);

        // The admin info needs sneaking, instant-build abilities and the admin permission level,
        // all at once.
        if (player.isShiftKeyDown() && player.getAbilities().instabuild && player.hasPermissions(TorreNix.ADMIN_PERMISSION_LEVEL)) {
            // Shown in chat rather than the action bar, while player-facing errors use the action
            // bar.
            String id = getNpcId().isEmpty() ? "(none: use /hubnpc create)" : getNpcId();
            player.displayClientMessage(Component.translatable("message.torrenix.admin_info", id)
                    .withStyle(ChatFormatting.AQUA), false);
            return;
        }

        NpcData.Entry entry = getNpcId().isEmpty() ? null : NpcData.get(player.server).get(getNpcId());
        // An unlinked NPC, a missing entry or an entry with no options all give the same
        // no-destination message.
        if (entry == null || entry.options.isEmpty()) {
            player.displayClientMessage(Component.translatable("message.torrenix.no_destination")
                    .withStyle(ChatFormatting.RED), true);
            return;
        }

        // One OptionInfo per option, in entry order, so the menu's indexes match those travel
        // later uses; unloaded worlds are listed with zero players and marked unavailable.
        List<PortalMenu.OptionInfo> infos = new ArrayList<>();
        for (NpcData.Option option : entry.options) {
            ServerLevel dim = player.server.getLevel(option.world);
            infos.add(new PortalMenu.OptionInfo(
                    option.label,
                    NpcData.prettyDimension(option.world),
                    option.rtp,
                    dim == null ? 0 : dim.players().size(),
                    dim != null));
        }
        PortalMenu.Info menuInfo = new PortalMenu.Info(getId(), entry.title, entry.color, entry.displaySubtitle(), infos);
        // The menu info is written into the open-menu buffer so the client can build the same
        // PortalMenu.
        player.openMenu(new SimpleMenuProvider((id, inv, p) -> new PortalMenu(id, inv, menuInfo),
                Component.literal(entry.title)), menuInfo::write);
    }

    /** Sends the player to the chosen destination option. */
    void travel(ServerPlayer player, int optionIndex) {
        // The entry is looked up again here because the data may have changed since the menu was
        // opened.
        NpcData.Entry entry = getNpcId().isEmpty() ? null : NpcData.get(player.server).get(getNpcId());
        // Closed before any checks so the menu goes away on every path, including errors.
        player.closeContainer();
        // Guards against an index from a stale menu after options were removed or reordered.
        if (entry == null || optionIndex < 0 || optionIndex >= entry.options.size()) {
            player.displayClientMessage(Component.translatable("message.torrenix.no_destination")
                    .withStyle(ChatFormatting.RED), true);
            return;
        }
        NpcData.Option option = entry.options.get(optionIndex);
        ServerLevel dim = player.server.getLevel(option.world);
        if (dim == null) {
            player.displayClientMessage(Component.translatable("message.torrenix.missing_world",
                    option.world.location().toString()).withStyle(ChatFormatting.RED), true);
            return;
        }
        if (option.rtp) {
            TravelCommands.startRtp(player, dim, true);
        } else {
            // Ampersands in the label become section signs so the label's formatting codes render
            // in the message.
            Teleports.teleportNow(player,
                    Component.literal(option.label.replace('&', '§')),
                    p -> Worlds.exactSpawn(dim));
        }
    }

    /**
     * Example: at scale 2 the box grows by 3 blocks on each horizontal side and 0.5 vertically.
     */
    @Override
    public AABB getBoundingBoxForCulling() {
        // The model reaches beyond the entity box (held items, pose), so inflate it
        // to keep it from being culled at the edge of the screen.
        return getBoundingBox().inflate(1.5 * getScale(), 0.5, 1.5 * getScale());
    }

    @Override
    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        // Never despawns based on player distance.
        return false;
    }

    @Override
    public boolean isPushable() {
        // Together with the empty push methods below, collisions from entities never move the NPC
        // and it never shoves others.
        return false;
    }

    @Override
    protected void pushEntities() {
    }

    @Override
    public void push(double x, double y, double z) {
    }

    @Override
    public void push(Entity other) {
    }

    @Override
    public boolean isPushedByFluid(FluidType type) {
        return false;
    }

    @Override
    public boolean canBeLeashed() {
        return false;
    }
}
