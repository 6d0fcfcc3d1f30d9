package net.minecraft.world.entity;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.world.effect.MobEffects;

/** Stand-in for Minecraft: an entity that can be hurt; its hurt flash counts down each tick. */
public class LivingEntity extends Entity {
    public int hurtTime;
    public boolean climbing;
    public final Set<MobEffects> effects = EnumSet.noneOf(MobEffects.class);

    public LivingEntity(double width, double height) {
        super(width, height);
    }

    public boolean onClimbable() {
        return climbing;
    }

    public boolean hasEffect(MobEffects effect) {
        return effects.contains(effect);
    }

    @Override
    public void tick() {
        if (hurtTime > 0) hurtTime--;
    }
}
