// Stand-in for Minecraft's ItemCooldowns: per item, the tick a player may use it again.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> ends = new HashMap<>();
    private int tickCount;

    /** isOnCooldown */
    public boolean m_41519_(Item item) {
        return ends.getOrDefault(item, 0) > tickCount;
    }

    /** addCooldown */
    public void m_41524_(Item item, int ticks) {
        ends.put(item, tickCount + ticks);
    }

    public void tick() {
        tickCount++;
    }
}
