/*
 * Registers a custom entity data serializer so that a character's genetics can be held in synced
 * entity data and sent from server to client. The value travels as an NBT compound: the encoder
 * writes the tag that Genetics.save produces, and the decoder rebuilds it with
 * Genetics.loadFromTag.
 */
package net.lorreza.roamers.init;

import net.lorreza.roamers.entity.AbstractCharacter;
import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.syncher.EntityDataSerializer;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class RoamersModEntityDataSerializers {
    public static final DeferredRegister<EntityDataSerializer<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.Keys.ENTITY_DATA_SERIALIZERS, "roamers");
    public static final RegistryObject<EntityDataSerializer<PlayerLikeCharacter.Genetics>> GENETICS = REGISTRY.register(
            "roamers_genetics_data",
            () -> EntityDataSerializer.forValueType(
                    StreamCodec.of(
                            (RegistryFriendlyByteBuf buf, PlayerLikeCharacter.Genetics gen) -> {
                                // The whole genetics record is written on every sync, so its size
                                // grows with whatever save puts in the tag.
                                buf.writeNbt(gen.save());
                            },
                            (RegistryFriendlyByteBuf buf) -> {
                                CompoundTag tag = buf.readNbt();
                                // readNbt returns null when the buffer marks the tag as absent,
                                // and that is the only case that reaches the PLAINS fallback
                                // below.
                                if (tag != null) {
                                    return PlayerLikeCharacter.Genetics.loadFromTag(tag);
                                }
                                // fall back to default genetics when no data was sent
                                return new PlayerLikeCharacter.Genetics(AbstractCharacter.Race.PLAINS);
                            }
                    )
            )
    );
}
