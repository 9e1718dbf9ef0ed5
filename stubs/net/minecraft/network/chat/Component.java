// Stand-in for Minecraft's Component: a text; a translatable one shows its key, as on a server with no language files.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class Component {
    private final String text;

    private Component(String text) {
        this.text = text;
    }

    /** literal */
    public static Component m_237113_(String text) {
        return new Component(text);
    }

    /** translatable */
    public static Component m_237115_(String key) {
        return new Component(key);
    }

    /** withStyle: a colour, which only a client draws. */
    public Component m_130940_(ChatFormatting style) {
        return this;
    }

    public String getString() {
        return text;
    }
}
