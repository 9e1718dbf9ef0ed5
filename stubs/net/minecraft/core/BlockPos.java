// Stand-in for Minecraft's BlockPos: a block's whole-number position.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    /** relative, n blocks along a direction */
    public BlockPos m_5484_(Direction dir, int n) {
        return new BlockPos(x + dir.m_122429_() * n, y + dir.m_122430_() * n, z + dir.m_122431_() * n);
    }

    /** relative */
    public BlockPos m_121945_(Direction dir) {
        return m_5484_(dir, 1);
    }

    /** offset */
    public BlockPos m_121955_(BlockPos other) {
        return new BlockPos(x + other.x, y + other.y, z + other.z);
    }

    /** subtract */
    public BlockPos m_121996_(BlockPos other) {
        return new BlockPos(x - other.x, y - other.y, z - other.z);
    }

    public int m_123341_() {
        return x;
    }

    public int m_123342_() {
        return y;
    }

    public int m_123343_() {
        return z;
    }
}
