package net.minecraft.world.entity.player;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/** Stand-in for Minecraft: a player, whose swing recharges over ATTACK_DELAY ticks. */
public class Player extends LivingEntity {
    /**
     * Fixed here; Minecraft derives the recharge delay from the player's attack speed attribute.
     */
    public static final float ATTACK_DELAY = 10f;
    public static final double EYE_HEIGHT = 1.62;

    /** Ticks since the last attack. */
    public int attackStrengthTicker;

    public Player() {
        super(0.6, 1.8);
    }

    public Vec3 getEyePosition() {
        return new Vec3(position().x, position().y + EYE_HEIGHT, position().z);
    }

    public float getAttackStrengthScale(float partialTick) {
        return (float) Mth.clamp((attackStrengthTicker + partialTick) / ATTACK_DELAY, 0.0, 1.0);
    }

    @Override
    public void tick() {
        super.tick();
        attackStrengthTicker++;
    }
}
