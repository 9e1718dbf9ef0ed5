// Stand-in for Minecraft's CompoundTag: named values, as block entities save them.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> tags = new LinkedHashMap<>();

    /** putInt */
    public void m_128405_(String key, int value) {
        tags.put(key, value);
    }

    /** putString */
    public void m_128359_(String key, String value) {
        tags.put(key, value);
    }

    /** getString */
    public String m_128461_(String key) {
        return tags.get(key) instanceof String s ? s : "";
    }

    /** copy */
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        copy.tags.putAll(tags);
        return copy;
    }

    @Override
    public String toString() {
        // Map form here, not the game's SNBT text.
        return tags.toString();
    }
}
