// Stand-in for Minecraft's ServerPlayer: hands, sneaking, ground, permission, cooldowns, messages and advancements.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;

public class ServerPlayer extends Player {
    public ItemStack mainHand = ItemStack.f_41583_;
    public ItemStack offHand = ItemStack.f_41583_;
    public boolean sneaking;
    public boolean onGround = true;
    public int permissionLevel;
    /** What the player was shown, in the action bar and in chat. */
    public final List<String> messages = new ArrayList<>();
    public final Set<ResourceLocation> advancements = new LinkedHashSet<>();
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    /** getMainHandItem */
    public ItemStack m_21205_() {
        return mainHand;
    }

    /** getOffhandItem */
    public ItemStack m_21206_() {
        return offHand;
    }

    /** isShiftKeyDown */
    public boolean m_6144_() {
        return sneaking;
    }

    /** onGround */
    public boolean m_20096_() {
        return onGround;
    }

    /** hasPermissions */
    public boolean m_20310_(int level) {
        // This compares a plain field, while Minecraft asks the server for the player's operator
        // level.
        return permissionLevel >= level;
    }

    /** getAbilities */
    public Abilities m_150110_() {
        return abilities;
    }

    /** getCooldowns */
    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    /** displayClientMessage */
    public void m_5661_(Component message, boolean actionBar) {
        messages.add(message.getString());
    }

    /** sendSystemMessage */
    public void m_213846_(Component message) {
        messages.add(message.getString());
    }

    /** broadcastBreakEvent: only shows clients the break. */
    public void m_21190_(InteractionHand hand) {
    }

    public void award(ResourceLocation advancement) {
        advancements.add(advancement);
    }
}
