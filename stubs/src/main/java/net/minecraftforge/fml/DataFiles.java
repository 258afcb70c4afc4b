// Stand-in helper of the mod loader (no Forge counterpart): every file under data/ of every classpath root, in classpath order.
package net.minecraftforge.fml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public final class DataFiles {
    /** One copy of a file: the classpath root it came from and its contents. */
    public record DataFile(String source, byte[] bytes) {
    }

    /** Path relative to the root ("data/ns/…") → one copy per root that has it, in classpath order. */
    private final Map<String, List<DataFile>> files = new TreeMap<>();

    private DataFiles() {
    }

    /** Reads the data/ folders of all classpath roots. */
    public static DataFiles scan() {
        DataFiles data = new DataFiles();
        for (Path root : ClasspathRoots.list()) {
            try {
                data.read(root);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read data of " + root, e);
            }
        }
        return data;
    }

    private void read(Path root) throws IOException {
        if (Files.isDirectory(root)) {
            Path dataDir = root.resolve("data");
            if (!Files.isDirectory(dataDir)) return;
            try (Stream<Path> walk = Files.walk(dataDir)) {
                for (Path p : (Iterable<Path>) walk.filter(Files::isRegularFile)::iterator) {
                    put(root.toString(), root.relativize(p).toString().replace(File.separatorChar, '/'), Files.readAllBytes(p));
                }
            }
        } else if (Files.isRegularFile(root) && root.toString().endsWith(".jar")) {
            try (JarFile jar = new JarFile(root.toFile())) {
                for (JarEntry e : Collections.list(jar.entries())) {
                    if (e.isDirectory() || !e.getName().startsWith("data/")) continue;
                    try (InputStream in = jar.getInputStream(e)) {
                        put(root.toString(), e.getName(), in.readAllBytes());
                    }
                }
            }
        }
    }

    private void put(String source, String path, byte[] bytes) {
        files.computeIfAbsent(path, k -> new ArrayList<>()).add(new DataFile(source, bytes));
    }

    /** Paths (relative to the roots) starting with the prefix, sorted. */
    public List<String> list(String prefix) {
        List<String> result = new ArrayList<>();
        for (String path : files.keySet()) {
            if (path.startsWith(prefix)) result.add(path);
        }
        return result;
    }

    /** Every copy of the file, first classpath root first. */
    public List<DataFile> getAll(String path) {
        return files.getOrDefault(path, List.of());
    }

    /** The copy that wins: the one of the earliest classpath root. */
    public byte[] get(String path) {
        List<DataFile> all = getAll(path);
        return all.isEmpty() ? null : all.get(0).bytes();
    }

    /** The namespaces that have a data folder. */
    public List<String> namespaces() {
        List<String> result = new ArrayList<>();
        for (String path : files.keySet()) {
            String[] parts = path.split("/", 3);
            if (parts.length == 3 && !result.contains(parts[1])) result.add(parts[1]);
        }
        return result;
    }
}
