// Stand-in for net.minecraft.world.level.storage.loot.parameters.LootContextParamSet (Minecraft 1.21.1): required and optional parameters of a kind of loot roll.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.LinkedHashSet;
import java.util.Set;

public class LootContextParamSet {
    private final Set<LootContextParam<?>> required;
    private final Set<LootContextParam<?>> all;

    LootContextParamSet(Set<LootContextParam<?>> required, Set<LootContextParam<?>> optional) {
        this.required = Set.copyOf(required);
        Set<LootContextParam<?>> union = new LinkedHashSet<>(required);
        union.addAll(optional);
        this.all = Set.copyOf(union);
    }

    public Set<LootContextParam<?>> getRequired() {
        return required;
    }

    public boolean isAllowed(LootContextParam<?> param) {
        return all.contains(param);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Set<LootContextParam<?>> required = new LinkedHashSet<>();
        private final Set<LootContextParam<?>> optional = new LinkedHashSet<>();

        public Builder required(LootContextParam<?> param) {
            // A parameter already marked optional is moved to required, where the game's builder
            // throws IllegalArgumentException.
            optional.remove(param);
            required.add(param);
            return this;
        }

        public Builder optional(LootContextParam<?> param) {
            // A parameter already required is skipped instead of making the builder throw, as the
            // game's builder does.
            if (!required.contains(param)) {
                optional.add(param);
            }
            return this;
        }

        public LootContextParamSet build() {
            return new LootContextParamSet(required, optional);
        }
    }
}
