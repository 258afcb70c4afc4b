/*
 * Walks a player-like character to a campfire and places raw food from its inventory on it to
 * cook. m_8036_ requires either the hunger config or a PlayerDescendant, plus raw food, a campfire
 * position from m_25626_ (home position first, then a ring search) and an inventory that is not
 * full, and it caches the food stack. m_8037_ paths toward bpos until m_25625_ reports it within
 * 4.0, then puts one unit of that food into an empty campfire slot and removes one from the
 * inventory. Activity is COOKING while the goal runs and IDLE after it stops.
 */
package net.lorreza.roamers.entity.ai;

import java.util.EnumSet;
import java.util.Optional;

import net.lorreza.roamers.RoamersMod;
import net.lorreza.roamers.entity.PlayerDescendant;
import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MoveToBlockGoal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CampfireCookingRecipe;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;

public class CookFoodGoal extends MoveToBlockGoal {
    protected final PlayerLikeCharacter plike;
    private final int range;
    private ItemStack food;
    private BlockPos bpos;

    public CookFoodGoal(PlayerLikeCharacter plike, double speed, int range) {
        super(plike, speed, range);
        // bpos starts at f_121853_, so m_8045_ and m_6669_ have a position before any search has
        // run.
        this.bpos = BlockPos.f_121853_;
        this.plike = plike;
        this.range = range;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    public boolean m_8036_() {
        // Either the config allows hunger or the character is a PlayerDescendant, so descendants
        // cook whatever the setting is.
        if (!RoamersMod.CONFIG.allowHunger && !(this.plike instanceof PlayerDescendant)) return false;
        else if (!this.plike.hasRawFood()) return false;
        else if (!this.m_25626_()) return false;
        else {
            // food is the stack from the COOKABLES tag lookup; a null result blocks the start
            // below.
            this.food = this.plike.getTaggedItemsInInventory(PlayerLikeCharacter.COOKABLES);
            return !this.plike.hasFullInventory() && this.food != null;
        }
    }

    public boolean m_8045_() {
        // The goal keeps running only while bpos still passes m_6465_, so a changed block ends it.
        return plike.hasRawFood() && !plike.hasFullInventory() && this.food != null && this.m_6465_(plike.f_19853_, this.bpos);
    }

    public void m_8056_() {
        plike.setCurrentActivity(PlayerLikeCharacter.Activity.COOKING);
    }

    public void m_8041_() {
        plike.setCurrentActivity(PlayerLikeCharacter.Activity.IDLE);
    }

    public void m_8037_() {
        boolean flag = false;
        if (this.m_25625_()) {
            plike.m_21573_().m_26573_();
            // A one-item stack of the food's item is offered, so each successful placement cooks
            // one unit.
            ItemStack itemstack = new ItemStack(this.food.m_41720_(), 1);
            if (!plike.f_19853_.m_5776_() && plike.f_19853_.m_7702_(this.bpos) instanceof CampfireBlockEntity) {
                CampfireBlockEntity camp = (CampfireBlockEntity)plike.f_19853_.m_7702_(this.bpos);
                // flag is set when any slot from m_59065_ is empty; placement is tried only then.
                for(ItemStack items : camp.m_59065_()) {
                    if (items.m_41619_()) {
                        flag = true;
                        break;
                    }
                }

                // No placement is tried while f_20911_ is true.
                if (!plike.f_20911_) {
                    Optional<CampfireCookingRecipe> cooking = camp.m_59051_(itemstack);
                    if (flag && cooking.isPresent()) {
                        // Only when the campfire accepts the item is the hand action played and
                        // one unit removed through m_35311_, so the inventory stays in step with
                        // what was placed.
                        if (camp.m_238284_(plike, itemstack, cooking.get().m_43753_())) {
                            plike.m_6674_(InteractionHand.MAIN_HAND);
                            plike.m_35311_().m_19170_(this.food.m_41720_(), 1);
                        }
                    }
                }
            }
        } else {
            // Out of reach: the character looks at the campfire and the path is reissued on each
            // call.
            plike.m_21563_().m_24946_(this.bpos.m_123341_(), this.bpos.m_123342_(), this.bpos.m_123343_());
            this.m_25624_();
        }

    }

    public boolean m_25625_() {
        // Being within 4.0 of bpos by m_203195_ counts as arrived; m_8037_ places food only then.
        return this.bpos.m_203195_(plike.m_20182_(), 4.0F);
    }

    public boolean m_25626_() {
        // A home position that passes m_6465_ is used before any nearer campfire is searched for.
        if (plike.getHomePos() != null && this.m_6465_(plike.f_19853_, plike.getHomePos())) {
            this.bpos = plike.getHomePos();
            return true;
        } else {
            int searchRange = this.range;
            int maxY = 1;
            BlockPos blockpos = plike.m_20183_();
            BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();

            // y runs from f_25603_ up to 1, alternating 0, 1, -1, … as the update maps positives
            // to their negation and others to 1 - y. Each radius below range visits only the edge
            // of its square ring.
            for(int y = this.f_25603_; y <= maxY; y = y > 0 ? -y : 1 - y) {
                for(int radius = 0; radius < searchRange; ++radius) {
                    for(int dx = 0; dx <= radius; dx = dx > 0 ? -dx : 1 - dx) {
                        for(int dz = dx < radius && dx > -radius ? radius : 0; dz <= radius; dz = dz > 0 ? -dz : 1 - dz) {
                            mutable.m_122154_(blockpos, dx, y - 1, dz);
                            // A cell must pass both f_25598_.m_21444_ and m_6465_; the first match
                            // outward from the centre is kept as the mutable object itself.
                            if (this.f_25598_.m_21444_(mutable) && this.m_6465_(plike.f_19853_, mutable)) {
                                this.bpos = mutable;
                                return true;
                            }
                        }
                    }
                }
            }

            return false;
        }
    }

    public boolean m_6465_(LevelReader reader, BlockPos blockPos) {
        return reader.m_8055_(blockPos).m_60713_(Blocks.f_50683_);
    }

    protected void m_25624_() {
        // Adds 0.5 on x and z to aim at the block's centre, moving at speed f_25599_.
        plike.m_21573_().m_26519_((double)this.bpos.m_123341_() + 0.5F, this.bpos.m_123342_(), (double)this.bpos.m_123343_() + 0.5F, this.f_25599_);
    }

    protected BlockPos m_6669_() {
        return this.bpos;
    }
}
