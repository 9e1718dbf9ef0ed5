// Stand-in for Forge's RegistryObject: the entry a DeferredRegister made, present once registration has run.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private T value;

    RegistryObject(ResourceLocation id) {
        this.id = id;
    }

    @SuppressWarnings("unchecked")
    void bind(Object value) {
        this.value = (T) value;
    }

    public ResourceLocation getId() {
        return id;
    }

    @Override
    public T get() {
        if (value == null) {
            // Throws IllegalStateException here, where Forge throws NullPointerException with this
            // message.
            throw new IllegalStateException("Registry Object not present: " + id);
        }
        return value;
    }
}
