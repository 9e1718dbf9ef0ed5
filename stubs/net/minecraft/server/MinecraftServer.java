// Stand-in for Minecraft's MinecraftServer: its levels by key, its players, and the tick that posts ServerTickEvent.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final List<ServerPlayer> players = new ArrayList<>();

    public MinecraftServer() {
        // Only the overworld exists here; a real server also loads the nether and the end, so
        // getLevel gives null for their keys in this stub.
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_));
    }

    /** overworld */
    public ServerLevel m_129783_() {
        return levels.get(Level.f_46428_);
    }

    /** getLevel */
    public ServerLevel m_129880_(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public Map<ResourceKey<Level>, ServerLevel> forgeGetWorldMap() {
        return levels;
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        players.forEach(p -> p.m_36335_().tick());
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    /** A player joins in a level; each criterion of the advancements on the classpath listens for them. */
    public ServerPlayer join(ServerLevel level) {
        ServerPlayer player = new ServerPlayer(level);
        players.add(player);
        try {
            for (URL url : Collections.list(getClass().getClassLoader().getResources("data"))) {
                Path data = Path.of(url.toURI());
                try (Stream<Path> files = Files.walk(data)) {
                    for (Path file : files.filter(f -> f.toString().endsWith(".json")).toList()) {
                        Path rel = data.relativize(file);
                        if (rel.getNameCount() > 2 && rel.getName(1).toString().equals("advancements")) {
                            String path = rel.subpath(2, rel.getNameCount()).toString().replace('\\', '/');
                            ResourceLocation id = new ResourceLocation(rel.getName(0).toString(), path.substring(0, path.length() - 5));
                            listen(player, id, JsonParser.parseString(Files.readString(file)).getAsJsonObject());
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot read the advancements", e);
        }
        return player;
    }

    private static void listen(ServerPlayer player, ResourceLocation advancement, JsonObject json) {
        for (Map.Entry<String, JsonElement> criterion : json.getAsJsonObject("criteria").entrySet()) {
            JsonObject body = criterion.getValue().getAsJsonObject();
            SimpleCriterionTrigger<?> trigger = CriteriaTriggers.m_10597_(new ResourceLocation(body.get("trigger").getAsString()));
            // A criterion with an unknown trigger is skipped here, while Minecraft rejects the
            // whole advancement when it loads it.
            if (trigger != null) {
                trigger.listen(player, advancement, body.has("conditions") ? body.getAsJsonObject("conditions") : new JsonObject());
            }
        }
    }
}
