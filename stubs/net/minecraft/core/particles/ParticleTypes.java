// Stand-in for Minecraft's ParticleTypes: the particles the mod sends (the stand-in world shows none).
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final ParticleOptions f_123810_ = new ParticleOptions() { };
    public static final ParticleOptions f_123760_ = new ParticleOptions() { };
    public static final ParticleOptions f_175827_ = new ParticleOptions() { };
}
