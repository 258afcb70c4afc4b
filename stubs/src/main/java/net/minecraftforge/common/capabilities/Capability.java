// Stand-in for net.minecraftforge.common.capabilities.Capability (Forge 52): a typed key for an optional feature of a block entity or entity.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
    private final String name;

    public Capability(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Capability[" + name + "]";
    }
}
