// Stand-in for Minecraft's SoundEvents: the game's sounds that the mod plays, each named by its runtime field.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_12090_ = of("f_12090_");
    public static final SoundEvent f_144053_ = of("f_144053_");
    public static final SoundEvent f_11739_ = of("f_11739_");
    public static final SoundEvent f_11860_ = of("f_11860_");
    public static final SoundEvent f_12288_ = of("f_12288_");
    public static final SoundEvent f_144243_ = of("f_144243_");
    public static final SoundEvent f_11736_ = of("f_11736_");

    private static SoundEvent of(String name) {
        return SoundEvent.m_262824_(new ResourceLocation(name));
    }
}
