// Stand-in for net.minecraft.world.entity.ai.goal.GoalSelector (Minecraft 1.21.1): picks goals by priority and control-flag locks, ticks the running ones.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.util.profiling.ProfilerFiller;

public class GoalSelector {
    /** Placeholder lock that any goal may replace. */
    private static final WrappedGoal NO_GOAL = new WrappedGoal(Integer.MAX_VALUE, new Goal() {
        @Override
        public boolean canUse() {
            return false;
        }
    });

    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
    private final Supplier<ProfilerFiller> profiler;
    private final EnumSet<Goal.Flag> disabledFlags = EnumSet.noneOf(Goal.Flag.class);

    public GoalSelector(Supplier<ProfilerFiller> profiler) {
        this.profiler = profiler;
    }

    public void addGoal(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(priority, goal));
    }

    /** Removes the goal, stopping it first when it is running. */
    public void removeGoal(Goal goal) {
        for (WrappedGoal wrapped : new ArrayList<>(availableGoals)) {
            if (wrapped.getGoal() == goal && wrapped.isRunning()) {
                wrapped.stop();
            }
        }
        availableGoals.removeIf(wrapped -> wrapped.getGoal() == goal);
    }

    private static boolean usesAnyFlag(WrappedGoal goal, EnumSet<Goal.Flag> flags) {
        for (Goal.Flag flag : goal.getFlags()) {
            if (flags.contains(flag)) return true;
        }
        return false;
    }

    private boolean canReplaceAllLocks(WrappedGoal goal) {
        for (Goal.Flag flag : goal.getFlags()) {
            if (!lockedFlags.getOrDefault(flag, NO_GOAL).canBeReplacedBy(goal)) return false;
        }
        return true;
    }

    /**
     * Stops running goals that may not continue (or use a disabled flag), frees their locks, starts every
     * usable goal whose flags are free or held by interruptable goals of higher priority number (stopping
     * those), then ticks the running goals.
     */
    public void tick() {
        ProfilerFiller filler = profiler.get();
        filler.push("goalCleanup");
        for (WrappedGoal wrapped : new ArrayList<>(availableGoals)) {
            if (wrapped.isRunning() && (usesAnyFlag(wrapped, disabledFlags) || !wrapped.canContinueToUse())) {
                wrapped.stop();
            }
        }
        lockedFlags.entrySet().removeIf(entry -> !entry.getValue().isRunning());
        filler.pop();
        filler.push("goalUpdate");
        for (WrappedGoal wrapped : new ArrayList<>(availableGoals)) {
            if (!wrapped.isRunning() && availableGoals.contains(wrapped) && !usesAnyFlag(wrapped, disabledFlags)
                    && canReplaceAllLocks(wrapped) && wrapped.canUse()) {
                for (Goal.Flag flag : wrapped.getFlags()) {
                    WrappedGoal previous = lockedFlags.getOrDefault(flag, NO_GOAL);
                    previous.stop();
                    lockedFlags.put(flag, wrapped);
                }
                wrapped.start();
            }
        }
        filler.pop();
        tickRunningGoals(true);
    }

    /** Ticks running goals: all of them, or only those that require an update every tick. */
    public void tickRunningGoals(boolean tickAll) {
        ProfilerFiller filler = profiler.get();
        filler.push("goalTick");
        for (WrappedGoal wrapped : new ArrayList<>(availableGoals)) {
            if (wrapped.isRunning() && (tickAll || wrapped.requiresUpdateEveryTick())) {
                wrapped.tick();
            }
        }
        filler.pop();
    }

    public Stream<WrappedGoal> getRunningGoals() {
        return List.copyOf(availableGoals).stream().filter(WrappedGoal::isRunning);
    }

    public void disableControlFlag(Goal.Flag flag) {
        disabledFlags.add(flag);
    }

    public void enableControlFlag(Goal.Flag flag) {
        disabledFlags.remove(flag);
    }

    public void setControlFlag(Goal.Flag flag, boolean enabled) {
        if (enabled) {
            enableControlFlag(flag);
        } else {
            disableControlFlag(flag);
        }
    }
}
