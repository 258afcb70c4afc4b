// Stand-in for net.minecraft.core.HolderSet (Minecraft 1.21.1): the holders of a registry tag.
package net.minecraft.core;

import net.minecraft.tags.TagKey;

import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    Stream<Holder<T>> stream();

    @Override
    default Iterator<Holder<T>> iterator() {
        return stream().iterator();
    }

    /** The members of a registry tag, read live from the registry (so reloaded tags show at once). */
    final class Named<T> implements HolderSet<T> {
        private final MappedRegistry<T> owner;
        private final TagKey<T> key;

        Named(MappedRegistry<T> owner, TagKey<T> key) {
            this.owner = owner;
            this.key = key;
        }

        private List<Holder<T>> contents() {
            return owner.tagMembers(key).stream().map(owner::wrapAsHolder).toList();
        }

        @Override
        public Stream<Holder<T>> stream() {
            return contents().stream();
        }

        @Override
        public String toString() {
            return "NamedSet(" + key + ")" + contents();
        }
    }
}
