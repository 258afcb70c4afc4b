// Stand-in helper of the mod loader (no Forge counterpart): the classpath roots (directories and jars), following manifest Class-Path entries.
package net.minecraftforge.fml;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

final class ClasspathRoots {
    /** The java.class.path entries in order; a jar's manifest Class-Path (e.g. a test runner's booter jar) is expanded in place. */
    static List<Path> list() {
        Set<Path> roots = new LinkedHashSet<>();
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (!entry.isEmpty()) add(Path.of(entry).toAbsolutePath().normalize(), roots);
        }
        return new ArrayList<>(roots);
    }

    private static void add(Path path, Set<Path> roots) {
        if (!Files.exists(path) || !roots.add(path) || !Files.isRegularFile(path)) return;
        try (JarFile jar = new JarFile(path.toFile())) {
            Manifest manifest = jar.getManifest();
            String classPath = manifest == null ? null : manifest.getMainAttributes().getValue("Class-Path");
            if (classPath == null) return;
            URI base = path.toUri();
            for (String ref : classPath.trim().split("\\s+")) {
                if (ref.isEmpty()) continue;
                try {
                    add(Path.of(base.resolve(ref)).toAbsolutePath().normalize(), roots);
                } catch (IllegalArgumentException e) {
                    // not a file URI: ignore
                }
            }
        } catch (IOException e) {
            // not a readable jar: keep it as a plain entry
        }
    }
}
