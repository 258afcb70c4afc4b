// Stand-in helper of the mod loader (no Forge counterpart): a ResourceManager over the data/ folders of the classpath (server data).
package net.minecraftforge.fml;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public class ClasspathResourceManager implements ResourceManager {
    private final DataFiles files;

    public ClasspathResourceManager(DataFiles files) {
        this.files = files;
    }

    private static String fileOf(ResourceLocation location) {
        return "data/" + location.getNamespace() + "/" + location.getPath();
    }

    private static Resource resource(DataFiles.DataFile file) {
        return new Resource(file.source(), () -> new ByteArrayInputStream(file.bytes()));
    }

    @Override
    public List<Resource> getResourceStack(ResourceLocation location) {
        List<Resource> stack = new ArrayList<>();
        for (DataFiles.DataFile file : files.getAll(fileOf(location))) stack.add(resource(file));
        Collections.reverse(stack);
        return stack;
    }

    @Override
    public Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> result = new LinkedHashMap<>();
        listResourceStack(path, filter).forEach((id, stack) -> result.put(id, stack.get(stack.size() - 1)));
        return result;
    }

    @Override
    public Map<ResourceLocation, List<Resource>> listResourceStack(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, List<Resource>> result = new LinkedHashMap<>();
        for (String ns : files.namespaces()) {
            String prefix = "data/" + ns + "/";
            for (String file : files.list(prefix + path + "/")) {
                ResourceLocation id = ResourceLocation.tryBuild(ns, file.substring(prefix.length()));
                if (id != null && filter.test(id)) result.put(id, getResourceStack(id));
            }
        }
        return result;
    }
}
