package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

/** Stand-in for Minecraft: the entity that the crosshair is on. */
public class EntityHitResult {
    private final Entity entity;

    public EntityHitResult(Entity entity) {
        this.entity = entity;
    }
}
