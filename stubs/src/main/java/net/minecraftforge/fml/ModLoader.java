// Stand-in for Forge's mod loading (FML, Forge 52): finds @Mod classes on the classpath, constructs them, fires the lifecycle events, and loads world data.
package net.minecraftforge.fml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DataPackRegistryEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private static final Logger LOGGER = LogManager.getLogger(ModLoader.class);
    private static final byte[] MOD_DESC = "Lnet/minecraftforge/fml/common/Mod;".getBytes(StandardCharsets.UTF_8);
    private static final byte[] SUBSCRIBER_DESC = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;".getBytes(StandardCharsets.UTF_8);

    private static ModLoader instance;

    /** One loaded mod (by id in {@code mods}): its lifecycle bus. */
    public record LoadedMod(IEventBus modBus) {
    }

    private final Map<String, LoadedMod> mods = new LinkedHashMap<>();
    /** Client-only subscribers held back until the client part is loaded. */
    private final List<Runnable> pendingClientSubscribers = new ArrayList<>();
    private final List<DataPackRegistryEvent.NewRegistry.DataPackRegistryData<?>> dataPackRegistries = new ArrayList<>();
    private boolean clientLoaded;

    private ModLoader() {
    }

    /**
     * Loads every mod on the classpath once (later calls only add the client part when asked):
     * creates ./config, bootstraps the game content, constructs the mods, registers their
     * subscribers, and fires registration and setup events.
     */
    public static synchronized ModLoader load(boolean client) {
        if (instance == null) {
            ModLoader loader = new ModLoader();
            instance = loader;
            loader.loadCommon();
        }
        if (client && !instance.clientLoaded) {
            instance.loadClient();
        }
        return instance;
    }

    /** The loader, or null before {@link #load}. */
    public static synchronized ModLoader get() {
        return instance;
    }

    /** A new server for the world folder, with the data of every {@code data/} folder on the classpath loaded into it. */
    public MinecraftServer startServer(Path worldDir) {
        MinecraftServer server = new MinecraftServer(worldDir);
        DataLoader.load(server, dataPackRegistries);
        return server;
    }

    // ---- loading ----

    private void loadCommon() {
        new File("config").mkdirs();
        Bootstrap.bootStrap();
        List<Path> roots = ClasspathRoots.list();
        List<Class<?>> modClasses = new ArrayList<>();
        Map<Class<?>, Path> subscribers = new LinkedHashMap<>();
        for (Path root : roots) {
            for (Class<?> c : scan(root)) {
                if (c.isAnnotationPresent(Mod.class)) modClasses.add(c);
                if (c.isAnnotationPresent(Mod.EventBusSubscriber.class)) subscribers.put(c, root);
            }
        }
        Map<Path, String> modIdByRoot = new LinkedHashMap<>();
        for (Class<?> c : modClasses) {
            String modId = c.getAnnotation(Mod.class).value();
            modIdByRoot.putIfAbsent(rootOf(c, roots), modId);
            mods.put(modId, construct(c, modId));
            LOGGER.info("Constructed mod {} ({})", modId, c.getName());
        }
        subscribers.forEach((c, root) -> registerSubscriber(c, modIdByRoot.get(root)));

        for (ResourceKey<? extends Registry<?>> key : registrationOrder()) {
            postToMods(new RegisterEvent(key));
        }
        Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes = new LinkedHashMap<>();
        postToMods(new EntityAttributeCreationEvent(attributes));
        attributes.forEach(DefaultAttributes::put);
        for (LoadedMod mod : mods.values()) {
            runSetup(mod, new FMLCommonSetupEvent());
        }
        DataPackRegistryEvent.NewRegistry newRegistry = new DataPackRegistryEvent.NewRegistry();
        postToMods(newRegistry);
        dataPackRegistries.addAll(newRegistry.getRegistries());
    }

    private void loadClient() {
        clientLoaded = true;
        pendingClientSubscribers.forEach(Runnable::run);
        pendingClientSubscribers.clear();
        postToMods(new EntityRenderersEvent.RegisterRenderers());
        for (LoadedMod mod : mods.values()) {
            runSetup(mod, new FMLClientSetupEvent());
        }
    }

    private static void runSetup(LoadedMod mod, ParallelDispatchEvent event) {
        // Posts the event and runs its queued work at once on the calling thread, whereas Forge
        // dispatches setup events to mods in parallel and runs queued work on the main thread
        // afterwards.
        mod.modBus().post(event);
        event.runEnqueuedWork();
    }

    private void postToMods(Event event) {
        for (LoadedMod mod : mods.values()) mod.modBus().post(event);
    }

    /**
     * Registries in dependency order: serializers, armor materials and data components before the
     * items that use them; then the rest, including any registry a DeferredRegister was made for.
     */
    private static List<ResourceKey<? extends Registry<?>>> registrationOrder() {
        // Only these registries and those with an attached DeferredRegister get a RegisterEvent
        // here, whereas Forge fires one for every registry.
        List<ResourceKey<? extends Registry<?>>> order = new ArrayList<>();
        Collections.addAll(order, ForgeRegistries.Keys.ENTITY_DATA_SERIALIZERS, Registries.ARMOR_MATERIAL, Registries.DATA_COMPONENT_TYPE,
                Registries.SOUND_EVENT, Registries.BLOCK, Registries.FLUID, Registries.ITEM, Registries.ENTITY_TYPE,
                Registries.BLOCK_ENTITY_TYPE, Registries.MENU, Registries.RECIPE_TYPE, Registries.RECIPE_SERIALIZER,
                Registries.CREATIVE_MODE_TAB);
        for (ResourceKey<? extends Registry<?>> key : DeferredRegister.attachedRegistryKeys()) {
            if (!order.contains(key)) order.add(key);
        }
        return order;
    }

    private static LoadedMod construct(Class<?> modClass, String modId) {
        IEventBus modBus = new EventBus();
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(modId, modBus);
        try {
            Constructor<?> ctor = findConstructor(modClass, FMLJavaModLoadingContext.class);
            if (ctor != null) {
                ctor.newInstance(context);
            } else if ((ctor = findConstructor(modClass, IEventBus.class)) != null) {
                ctor.newInstance(modBus);
            } else {
                findConstructor(modClass).newInstance();
            }
            return new LoadedMod(modBus);
        } catch (InvocationTargetException e) {
            // Throws at the first mod that fails to construct, whereas Forge gathers loading
            // errors and reports them together.
            throw new IllegalStateException("Failed to construct mod " + modId, e.getCause());
        } catch (ReflectiveOperationException | NullPointerException e) {
            throw new IllegalStateException("Failed to construct mod " + modId, e);
        }
    }

    private static Constructor<?> findConstructor(Class<?> c, Class<?>... params) {
        try {
            Constructor<?> ctor = c.getDeclaredConstructor(params);
            ctor.setAccessible(true);
            return ctor;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /** Registers a subscriber class on the MOD or FORGE bus; client-only ones wait for the client part. */
    private void registerSubscriber(Class<?> c, String defaultModId) {
        Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
        boolean onServer = Arrays.asList(sub.value()).contains(Dist.DEDICATED_SERVER);
        boolean onClient = Arrays.asList(sub.value()).contains(Dist.CLIENT);
        String modId = sub.modid().isEmpty() ? defaultModId : sub.modid();
        Runnable register = () -> {
            if (sub.bus() == Mod.EventBusSubscriber.Bus.FORGE) {
                MinecraftForge.EVENT_BUS.register(c);
            } else {
                LoadedMod mod = modId != null ? mods.get(modId) : mods.values().stream().findFirst().orElse(null);
                if (mod == null) throw new IllegalStateException("No mod for @EventBusSubscriber " + c.getName());
                mod.modBus().register(c);
            }
        };
        // A subscriber that lists DEDICATED_SERVER is registered here even when the client part is
        // loaded, whereas Forge registers a subscriber only for the physical side it runs on.
        if (onServer || clientLoaded) {
            register.run();
        } else if (onClient) {
            pendingClientSubscribers.add(register);
        }
    }

    private static Path rootOf(Class<?> c, List<Path> roots) {
        try {
            Path location = Path.of(c.getProtectionDomain().getCodeSource().getLocation().toURI());
            return roots.contains(location) ? location : null;
        } catch (Exception e) {
            return null;
        }
    }

    // ---- classpath scanning ----

    /**
     * Classes of a classpath root that carry @Mod or @Mod.EventBusSubscriber. The class bytes are
     * searched for the annotation descriptor first, so only candidates are loaded (not initialised).
     * Jars are scanned only when they are mods (META-INF/mods.toml).
     */
    private static List<Class<?>> scan(Path root) {
        List<String> names = new ArrayList<>();
        try {
            if (Files.isDirectory(root)) {
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                        // Finds annotated classes by searching the raw class bytes for the
                        // descriptor, so a class that only mentions it also matches, whereas Forge
                        // reads annotations from its ASM scan of each mod file.
                        if (isCandidate(Files.readAllBytes(p))) {
                            names.add(root.relativize(p).toString().replace(File.separatorChar, '/'));
                        }
                    }
                }
            } else if (Files.isRegularFile(root) && root.toString().endsWith(".jar")) {
                try (JarFile jar = new JarFile(root.toFile())) {
                    if (jar.getEntry("META-INF/mods.toml") == null) return List.of();
                    for (JarEntry e : Collections.list(jar.entries())) {
                        if (!e.getName().endsWith(".class")) continue;
                        try (InputStream in = jar.getInputStream(e)) {
                            if (isCandidate(in.readAllBytes())) names.add(e.getName());
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot scan " + root, e);
        }
        List<Class<?>> classes = new ArrayList<>();
        ClassLoader loader = ModLoader.class.getClassLoader();
        for (String name : names) {
            String className = name.substring(0, name.length() - ".class".length()).replace('/', '.');
            try {
                classes.add(Class.forName(className, false, loader));
            } catch (ClassNotFoundException | LinkageError e) {
                LOGGER.warn("Cannot load {}: {}", className, e.toString());
            }
        }
        return classes;
    }

    private static boolean isCandidate(byte[] bytes) {
        return indexOf(bytes, MOD_DESC) >= 0 || indexOf(bytes, SUBSCRIBER_DESC) >= 0;
    }

    private static int indexOf(byte[] data, byte[] pattern) {
        outer:
        for (int i = 0; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
