// Stand-in for Minecraft's Entity: a thing in a level with a position, a yaw and a life.
package net.minecraft.world.entity;

import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final Level level;
    private Vec3 position = new Vec3(0, 0, 0);
    private float yRot;
    private boolean alive = true;

    public Entity(Level level) {
        this.level = level;
    }

    /** level */
    public Level m_9236_() {
        return level;
    }

    /** setPos */
    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    /** position */
    public Vec3 m_20182_() {
        return position;
    }

    /** setYRot */
    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    /** setYHeadRot: only living entities turn a head. */
    public void m_5616_(float yHeadRot) {
    }

    /** getDirection: the horizontal direction of the yaw */
    public Direction m_6350_() {
        return Direction.m_122364_(yRot);
    }

    /** isAlive */
    public boolean m_6084_() {
        return alive;
    }

    /** discard */
    public void m_146870_() {
        // Only marks it dead here; the game also removes it from the level.
        alive = false;
    }
}
