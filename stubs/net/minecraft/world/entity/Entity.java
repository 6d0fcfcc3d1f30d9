package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Stand-in for Minecraft: anything in the world, with a position and a box from its width and height. */
public class Entity {
    private static int nextId;

    private final int id = nextId++;
    private final double width;
    private final double height;
    private Vec3 position = new Vec3(0, 0, 0);

    public double fallDistance;
    /**
     * Starts true in this stub; Minecraft's Entity starts with onGround false.
     */
    public boolean onGround = true;
    public boolean inWater;
    public boolean passenger;
    public boolean sprinting;

    public Entity(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public int getId() {
        return id;
    }

    public Vec3 position() {
        return position;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public AABB getBoundingBox() {
        double w = width / 2;
        return new AABB(position.x - w, position.y, position.z - w, position.x + w, position.y + height, position.z + w);
    }

    public boolean onGround() {
        return onGround;
    }

    public boolean isInWater() {
        return inWater;
    }

    public boolean isPassenger() {
        return passenger;
    }

    public boolean isSprinting() {
        return sprinting;
    }

    /** One game tick. */
    public void tick() {
    }
}
