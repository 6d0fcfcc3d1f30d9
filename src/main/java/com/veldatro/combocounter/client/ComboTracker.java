package com.veldatro.combocounter.client;

import com.veldatro.combocounter.config.ComboConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.Util;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Client-side combo state. All detection happens locally off the attack
 * callback and hurt flashes, so it works on any server without anything
 * being installed there.
 */
public final class ComboTracker {

    /**
     * NONE appears only after resetAll. end() sets TIMEOUT or DAMAGE.
     */
    public enum EndReason { NONE, TIMEOUT, DAMAGE }

    // live combo
    public int combo;
    public int crits;

    // stats from the combo currently being shown
    public double lastReach = -1.0;
    public long lastHitMs;
    public long popMs;

    // the most recently ended combo, kept around so the HUD can fade it out
    public int lastCombo;
    public int lastCrits;
    public long endMs;
    public EndReason endReason = EndReason.NONE;
    public boolean lastWasBest;

    // session best
    public int best;
    public boolean newBest;

    // swing bookkeeping
    private int pendingId = -1;
    private int pendingHurt;
    private int pendingAge;
    private double pendingReach;
    private boolean pendingCrit;

    private int lastPlayerHurt;
    private ClientLevel lastLevel;

    /** Records an attack on a living target as pending until its hurt flash confirms the hit. */
    public void onAttack(Player player, Entity target) {
        if (!(target instanceof LivingEntity living)) return;
        // Only one swing is pending at a time, so a new attack replaces an unconfirmed one. The
        // hurtTime snapshot is the baseline the confirmation must exceed.
        pendingId = target.getId();
        pendingHurt = living.hurtTime;
        pendingAge = 0;
        pendingReach = reach(player, target);
        pendingCrit = isCrit(player);
    }

    public void tick(Minecraft mc) {
        // World change wipes everything.
        if (mc.level != lastLevel) {
            lastLevel = mc.level;
            resetAll();
        }

        LocalPlayer player = mc.player;
        if (player == null || mc.level == null) return;

        long now = Util.getMillis();
        ComboConfig cfg = ComboConfig.get();

        // Take a hit → combo breaks.
        int hurt = player.hurtTime;
        // hurtTime jumps up when hurt and then counts down, so a rise since the last tick marks
        // fresh damage.
        if (hurt > lastPlayerHurt && combo > 0 && cfg.resetOnDamage) {
            end(now, EndReason.DAMAGE);
        }
        // Updated even when resetOnDamage is off, so turning it on does not react to a stale
        // value.
        lastPlayerHurt = hurt;

        // resolve a pending attack: did it actually land?
        if (pendingId != -1) {
            Entity e = mc.level.getEntity(pendingId);
            if (e instanceof LivingEntity living && living.hurtTime > pendingHurt) {
                landHit(now);
                pendingId = -1;
            } else if (++pendingAge > 12 || e == null) {
                // The hit didn't register in time or the target is gone.
                // Either way not our hit, and not the player taking damage,
                // so no reset.
                pendingId = -1;
            }
        }

        // timeout fade-out
        if (combo > 0 && (now - lastHitMs) > (long) (cfg.timeoutSeconds * 1000.0)) {
            end(now, EndReason.TIMEOUT);
        }
    }

    private void landHit(long now) {
        // bestBeforeCombo is set only on the first hit, so records set during this combo do not
        // move the baseline.
        if (combo == 0) {
            // Just armed. Baseline the best so anything we set this round is
            // genuinely a new record, not just the opening number.
            bestBeforeCombo = best;
        }

        combo++;
        if (pendingCrit) crits++;
        lastReach = pendingReach;
        lastHitMs = now;
        popMs = now;

        if (combo > best) best = combo;
        // No record is announced during a session's first combo, where the baseline is 0, or below
        // minCombo. With a previous best of 7, the 8th hit sets newBest.
        newBest = bestBeforeCombo > 0 && combo > bestBeforeCombo
                && combo >= ComboConfig.get().minCombo;
    }

    private int bestBeforeCombo;

    private void end(long now, EndReason reason) {
        lastCombo = combo;
        lastCrits = crits;
        // Carried over so the fading combo can still show "NEW BEST COMBO!".
        lastWasBest = newBest;
        endMs = now;
        endReason = reason;

        combo = 0;
        crits = 0;
        newBest = false;
    }

    private void resetAll() {
        combo = 0;
        crits = 0;
        lastCombo = 0;
        lastCrits = 0;
        lastReach = -1.0;
        best = 0;
        endReason = EndReason.NONE;
        lastWasBest = false;
        newBest = false;
        pendingId = -1;
        lastPlayerHurt = 0;
        bestBeforeCombo = 0;
    }

    /* ---------------- stat helpers ---------------- */

    /** Distance from the eye to the closest point on the target's bounding box. */
    static double reach(Player p, Entity target) {
        Vec3 eye = p.getEyePosition();
        AABB box = target.getBoundingBox();
        // Clamping each axis gives the box point nearest the eye, so an eye inside the box gives
        // 0.
        double cx = Mth.clamp(eye.x, box.minX, box.maxX);
        double cy = Mth.clamp(eye.y, box.minY, box.maxY);
        double cz = Mth.clamp(eye.z, box.minZ, box.maxZ);
        return eye.distanceTo(new Vec3(cx, cy, cz));
    }

    /** Vanilla crit condition, read straight off the player. */
    static boolean isCrit(Player p) {
        // Evaluated when the swing is recorded, from the player's state at that moment.
        return p.getAttackStrengthScale(0.5F) > 0.9F
                && p.fallDistance > 0.0
                && !p.onGround()
                && !p.onClimbable()
                && !p.isInWater()
                && !p.hasEffect(MobEffects.BLINDNESS)
                && !p.isPassenger()
                && !p.isSprinting();
    }
}
