// Stand-in for net.minecraft.world.level.storage.loot.LootParams (Minecraft 1.21.1): the level and parameters of one loot roll.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class LootParams {
    private final ServerLevel level;
    private final Map<LootContextParam<?>, Object> params;

    public LootParams(ServerLevel level, Map<LootContextParam<?>, Object> params) {
        this.level = level;
        this.params = params;
    }

    public ServerLevel getLevel() {
        return level;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T getParamOrNull(LootContextParam<T> param) {
        return (T) params.get(param);
    }

    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();

        public Builder(ServerLevel level) {
            this.level = level;
        }

        public ServerLevel getLevel() {
            return level;
        }

        public <T> Builder withParameter(LootContextParam<T> param, T value) {
            params.put(param, value);
            return this;
        }

        public <T> Builder withOptionalParameter(LootContextParam<T> param, @Nullable T value) {
            if (value == null) {
                params.remove(param);
            } else {
                params.put(param, value);
            }
            return this;
        }

        /** Checks that every parameter given is allowed by the set and every required one is present. */
        public LootParams create(LootContextParamSet set) {
            for (LootContextParam<?> given : params.keySet()) {
                if (!set.isAllowed(given)) {
                    throw new IllegalArgumentException("Parameters not allowed in this parameter set: " + given);
                }
            }
            for (LootContextParam<?> required : set.getRequired()) {
                if (!params.containsKey(required)) {
                    throw new IllegalArgumentException("Missing required parameters: " + required);
                }
            }
            return new LootParams(level, new HashMap<>(params));
        }
    }
}
