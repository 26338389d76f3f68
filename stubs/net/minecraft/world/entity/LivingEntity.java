// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new LinkedHashMap<>();
    private float health;
    public int invulnerableTime;
    protected float lastHurt;
    protected Player lastHurtByPlayer;
    protected boolean dead;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        // Only these three attributes exist, with fixed defaults; the game builds each type's
        // attribute set from its registered defaults.
        attributes.put(Attributes.MAX_HEALTH, new AttributeInstance(Attributes.MAX_HEALTH, 20.0));
        attributes.put(Attributes.ATTACK_DAMAGE, new AttributeInstance(Attributes.ATTACK_DAMAGE, 2.0));
        attributes.put(Attributes.MOVEMENT_SPEED, new AttributeInstance(Attributes.MOVEMENT_SPEED, 0.3));
        health = getMaxHealth();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    /** Sets a base attribute value and fills health up to it, as a type's default attributes would. */
    protected void setBaseAttribute(Holder<Attribute> attribute, double value) {
        getAttribute(attribute).setBaseValue(value);
        if (attribute == Attributes.MAX_HEALTH) health = getMaxHealth();
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.get(attribute); }
    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.get(attribute).getValue(); }

    public float getHealth() { return health; }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public void setHealth(float health) { this.health = Math.max(0.0F, Math.min(health, getMaxHealth())); }
    /**
     * No heal event is posted here; NeoForge's heal fires one that can change or cancel the
     * amount.
     */
    public void heal(float amount) { if (getHealth() > 0.0F) setHealth(getHealth() + amount); }
    public boolean isDeadOrDying() { return health <= 0.0F; }
    @Override public boolean isAlive() { return !isRemoved() && health > 0.0F; }
    @Override public boolean isPickable() { return isAlive(); }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }

    public Player getLastHurtByPlayer() { return lastHurtByPlayer; }
    public void setLastHurtByPlayer(Player player) { lastHurtByPlayer = player; }

    /**
     * The game's order: invulnerable entities and, within the hurt cooldown, hits no larger than the last are
     * ignored; then the incoming, pre and post damage events; death at 0 health.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide || isDeadOrDying()) return false;
        if (isInvulnerable() && !source.is(net.minecraft.world.damagesource.DamageTypes.GENERIC_KILL)) return false;
        // A larger hit in the cooldown deals its full amount here; the game deals only the excess
        // over the last hit and lets tagged sources bypass the cooldown.
        if (invulnerableTime > 10 && amount <= lastHurt) return false;
        LivingIncomingDamageEvent incoming = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (incoming.isCanceled()) return false;
        LivingDamageEvent.Pre pre = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, source, incoming.getAmount()));
        float damage = Math.max(0.0F, pre.getNewDamage());
        lastHurt = incoming.getAmount();
        invulnerableTime = 20;
        if (source.getEntity() instanceof Player player) lastHurtByPlayer = player;
        health = Math.max(0.0F, health - damage);
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source, damage));
        if (isDeadOrDying()) die(source);
        return true;
    }

    public void die(DamageSource source) {
        if (dead || isRemoved()) return;
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) return;
        dead = true;
        // Non-players are removed at once here; the game keeps them for a death animation of about
        // 20 ticks.
        if (!(this instanceof Player)) remove(RemovalReason.KILLED);
    }

    @Override
    public void tick() {
        super.tick();
        yBodyRotO = yBodyRot;
        yBodyRot = getYRot();
        if (invulnerableTime > 0) invulnerableTime--;
        // A lowered max health lowers health to it in the entity's own tick, not when it changes.
        if (health > getMaxHealth()) setHealth(health);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putFloat("Health", health);
        ListTag list = new ListTag();
        attributes.forEach((holder, instance) -> {
            CompoundTag a = new CompoundTag();
            // Attributes are keyed by description id and operations by ordinal here; the game
            // saves registry ids and operation names.
            a.putString("id", holder.value().getDescriptionId());
            a.putDouble("base", instance.getBaseValue());
            ListTag mods = new ListTag();
            for (AttributeModifier m : instance.getPermanentModifiers()) {
                CompoundTag mt = new CompoundTag();
                mt.putString("id", m.id().toString());
                mt.putDouble("amount", m.amount());
                mt.putInt("operation", m.operation().ordinal());
                mods.add(mt);
            }
            a.put("modifiers", mods);
            list.add(a);
        });
        tag.put("attributes", list);
        CompoundTag hands = new CompoundTag();
        // Equipment is a compound keyed by slot name here; the game saves ArmorItems and HandItems
        // lists.
        equipment.forEach((slot, stack) -> { if (!stack.isEmpty()) hands.put(slot.name(), stack.save(registryAccess())); });
        tag.put("equipment", hands);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        ListTag list = tag.getList("attributes", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag a = list.getCompound(i);
            attributes.forEach((holder, instance) -> {
                if (!holder.value().getDescriptionId().equals(a.getString("id"))) return;
                instance.setBaseValue(a.getDouble("base"));
                ListTag mods = a.getList("modifiers", Tag.TAG_COMPOUND);
                for (int j = 0; j < mods.size(); j++) {
                    CompoundTag mt = mods.getCompound(j);
                    ResourceLocation id = ResourceLocation.parse(mt.getString("id"));
                    instance.removeModifier(id);
                    instance.addPermanentModifier(new AttributeModifier(id, mt.getDouble("amount"),
                            AttributeModifier.Operation.values()[mt.getInt("operation")]));
                }
            });
        }
        CompoundTag hands = tag.getCompound("equipment");
        for (String key : hands.getAllKeys()) {
            setItemSlot(EquipmentSlot.valueOf(key), ItemStack.parseOptional(registryAccess(), hands.getCompound(key)));
        }
        health = tag.getFloat("Health");
    }
}
