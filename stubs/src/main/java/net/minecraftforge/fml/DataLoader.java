// Stand-in helper of the mod loader (no Forge counterpart): loads tags, datapack registries, recipes and reload listeners from the data/ folders.
package net.minecraftforge.fml;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.registries.DataPackRegistryEvent.NewRegistry.DataPackRegistryData;

final class DataLoader {
    private static final Logger LOGGER = LogManager.getLogger(DataLoader.class);

    static void load(MinecraftServer server, List<DataPackRegistryData<?>> dataPackRegistries) {
        DataFiles files = DataFiles.scan();
        loadTags(files, dataPackRegistries);
        for (DataPackRegistryData<?> registry : dataPackRegistries) {
            loadRegistry(files, registry);
        }
        loadRecipes(server, files);
        AddReloadListenerEvent event = new AddReloadListenerEvent(server.registryAccess());
        MinecraftForge.EVENT_BUS.post(event);
        ClasspathResourceManager resources = new ClasspathResourceManager(files);
        for (PreparableReloadListener listener : event.getListeners()) {
            // Listeners run one after another on the calling thread, while vanilla's reload
            // prepares on background executors and applies after a barrier.
            listener.onResourceManagerReload(resources);
        }
    }

    static JsonElement parse(byte[] bytes) {
        return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
    }

    // ---- tags: data/<ns>/tags/<registry folder>/<tag path>.json ----

    private static void loadTags(DataFiles files, List<DataPackRegistryData<?>> dataPackRegistries) {
        MappedRegistry.freezeBuiltInTags();
        BuiltInRegistries.registries().forEach(MappedRegistry::clearTags);
        Map<ResourceKey<? extends Registry<?>>, Map<ResourceLocation, List<String>>> definitions = new LinkedHashMap<>();
        for (String path : files.list("data/")) {
            String[] parts = path.split("/", 4);
            if (parts.length < 4 || !parts[2].equals("tags") || !parts[3].endsWith(".json")) continue;
            String[] rest = parts[3].substring(0, parts[3].length() - ".json".length()).split("/");
            int folderSegments = registryFolderSegments(rest, dataPackRegistries);
            if (rest.length <= folderSegments) continue;
            ResourceKey<? extends Registry<?>> registryKey = registryKeyOfFolder(rest, folderSegments);
            ResourceLocation tag = ResourceLocation.fromNamespaceAndPath(parts[1],
                    String.join("/", List.of(rest).subList(folderSegments, rest.length)));
            List<String> entries = definitions.computeIfAbsent(registryKey, k -> new LinkedHashMap<>())
                    .computeIfAbsent(tag, k -> new ArrayList<>());
            List<DataFiles.DataFile> copies = new ArrayList<>(files.getAll(path));
            Collections.reverse(copies); // lowest priority first, so a "replace" of a higher one wins
            for (DataFiles.DataFile copy : copies) {
                JsonObject json = parse(copy.bytes()).getAsJsonObject();
                if (json.has("replace") && json.get("replace").getAsBoolean()) entries.clear();
                for (JsonElement value : json.getAsJsonArray("values")) {
                    if (value.isJsonObject()) {
                        JsonObject o = value.getAsJsonObject();
                        boolean required = !o.has("required") || o.get("required").getAsBoolean();
                        entries.add((required ? "" : "?") + o.get("id").getAsString());
                    } else {
                        entries.add(value.getAsString());
                    }
                }
            }
        }
        definitions.forEach((key, tags) -> applyTags(registryOf(key), tags));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static MappedRegistry<Object> registryOf(ResourceKey<? extends Registry<?>> key) {
        return BuiltInRegistries.registry((ResourceKey) key);
    }

    /** worldgen/* and declared datapack registries ("ns/path") take two folder segments, the others one. */
    private static int registryFolderSegments(String[] rest, List<DataPackRegistryData<?>> dataPackRegistries) {
        if (rest.length > 2 && rest[0].equals("worldgen")) return 2;
        for (DataPackRegistryData<?> d : dataPackRegistries) {
            ResourceLocation id = d.key().location();
            if (rest.length > 2 && rest[0].equals(id.getNamespace()) && rest[1].equals(id.getPath())) return 2;
        }
        return 1;
    }

    private static ResourceKey<? extends Registry<?>> registryKeyOfFolder(String[] rest, int folderSegments) {
        if (folderSegments == 2 && !rest[0].equals("worldgen")) {
            return ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath(rest[0], rest[1]));
        }
        return ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace(String.join("/", List.of(rest).subList(0, folderSegments))));
    }

    private static <T> void applyTags(MappedRegistry<T> registry, Map<ResourceLocation, List<String>> definitions) {
        Map<ResourceLocation, Set<T>> resolved = new HashMap<>();
        for (ResourceLocation tag : definitions.keySet()) {
            resolveTag(registry, tag, definitions, resolved, new HashSet<>());
        }
        resolved.forEach((tag, members) -> {
            TagKey<T> key = TagKey.create(registry.key(), tag);
            members.forEach(value -> registry.addToTag(key, value));
        });
    }

    private static <T> Set<T> resolveTag(MappedRegistry<T> registry, ResourceLocation tag, Map<ResourceLocation, List<String>> definitions,
                                         Map<ResourceLocation, Set<T>> resolved, Set<ResourceLocation> visiting) {
        Set<T> done = resolved.get(tag);
        if (done != null) return done;
        Set<T> members = new LinkedHashSet<>();
        registry.getTag(TagKey.create(registry.key(), tag)).ifPresent(set -> set.forEach(h -> members.add(h.value())));
        List<String> entries = definitions.get(tag);
        if (entries == null) return members;
        if (!visiting.add(tag)) throw new IllegalStateException("Tag cycle through " + tag + " in " + registry.key().location());
        for (String raw : entries) {
            boolean required = !raw.startsWith("?");
            String entry = required ? raw : raw.substring(1);
            if (entry.startsWith("#")) {
                members.addAll(resolveTag(registry, ResourceLocation.parse(entry.substring(1)), definitions, resolved, visiting));
            } else {
                ResourceLocation id = ResourceLocation.parse(entry);
                if (registry.containsKey(id)) {
                    members.add(registry.get(id));
                } else if (required) {
                    LOGGER.warn("Tag {} of {} names unknown entry {}", tag, registry.key().location(), id);
                }
            }
        }
        visiting.remove(tag);
        resolved.put(tag, members);
        return members;
    }

    // ---- datapack registries: data/<ns>/<registry ns>/<registry path>/<name>.json ----

    private static <T> void loadRegistry(DataFiles files, DataPackRegistryData<T> data) {
        ResourceLocation registryId = data.key().location();
        String folder = registryId.getNamespace().equals("minecraft") ? registryId.getPath() : registryId.getNamespace() + "/" + registryId.getPath();
        MappedRegistry<T> registry = BuiltInRegistries.registry(data.key());
        for (String ns : files.namespaces()) {
            String prefix = "data/" + ns + "/" + folder + "/";
            for (String path : files.list(prefix)) {
                if (!path.endsWith(".json")) continue;
                ResourceLocation id = ResourceLocation.fromNamespaceAndPath(ns, path.substring(prefix.length(), path.length() - ".json".length()));
                T value = data.codec().parse(JsonOps.INSTANCE, parse(files.get(path)))
                        .getOrThrow(msg -> new IllegalStateException("Cannot decode " + registryId + " entry " + id + ": " + msg));
                if (!registry.containsKey(id)) registry.register(ResourceKey.create(data.key(), id), value);
            }
        }
    }

    // ---- recipes: data/<ns>/recipe/<path>.json, decoded by the serializer named in "type" ----

    private static void loadRecipes(MinecraftServer server, DataFiles files) {
        List<RecipeHolder<?>> recipes = new ArrayList<>();
        for (String path : files.list("data/")) {
            String[] parts = path.split("/", 4);
            if (parts.length < 4 || !parts[2].equals("recipe") || !parts[3].endsWith(".json")) continue;
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(parts[1], parts[3].substring(0, parts[3].length() - ".json".length()));
            try {
                JsonObject json = parse(files.get(path)).getAsJsonObject();
                ResourceLocation type = ResourceLocation.parse(json.get("type").getAsString());
                RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.get(type);
                if (serializer == null) {
                    LOGGER.warn("Skipping recipe {}: unknown type {}", id, type);
                    continue;
                }
                Recipe<?> recipe = serializer.codec().codec().parse(JsonOps.INSTANCE, json)
                        .getOrThrow(msg -> new IllegalStateException(msg));
                recipes.add(new RecipeHolder<>(id, recipe));
            } catch (RuntimeException e) {
                LOGGER.error("Parsing error loading recipe {}: {}", id, e.getMessage());
            }
        }
        server.getRecipeManager().replaceRecipes(recipes);
    }
}
