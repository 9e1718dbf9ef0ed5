// Stand-in for Minecraft's Direction: the six faces, their steps, turns and yaw.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    /** The horizontal faces in the game's order, a quarter turn clockwise apart, from yaw 0. */
    private static final Direction[] HORIZONTAL = {SOUTH, WEST, NORTH, EAST};

    private final int stepX;
    private final int stepY;
    private final int stepZ;

    Direction(int stepX, int stepY, int stepZ) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
    }

    /** fromYRot */
    public static Direction m_122364_(double yRot) {
        return HORIZONTAL[(int) Math.floor(yRot / 90.0 + 0.5) & 3];
    }

    /** getOpposite */
    public Direction m_122424_() {
        for (Direction d : values()) {
            if (d.stepX == -stepX && d.stepY == -stepY && d.stepZ == -stepZ) {
                return d;
            }
        }
        throw new IllegalStateException();
    }

    /** getClockWise */
    public Direction m_122427_() {
        return HORIZONTAL[(horizontalIndex() + 1) & 3];
    }

    /** getCounterClockWise */
    public Direction m_122428_() {
        return HORIZONTAL[(horizontalIndex() + 3) & 3];
    }

    /** toYRot */
    public float m_122435_() {
        // For UP or DOWN this stub throws, whereas Minecraft's toYRot returns a number computed
        // from their horizontal index of -1 instead.
        return horizontalIndex() * 90.0f;
    }

    public int m_122429_() {
        return stepX;
    }

    public int m_122430_() {
        return stepY;
    }

    public int m_122431_() {
        return stepZ;
    }

    private int horizontalIndex() {
        for (int i = 0; i < HORIZONTAL.length; i++) {
            if (HORIZONTAL[i] == this) {
                return i;
            }
        }
        throw new IllegalStateException("No horizontal turn from " + this);
    }
}
