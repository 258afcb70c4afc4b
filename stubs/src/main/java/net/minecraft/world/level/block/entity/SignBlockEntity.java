// Stand-in for net.minecraft.world.level.block.entity.SignBlockEntity (Minecraft 1.21.1): the front and back text of a sign.
package net.minecraft.world.level.block.entity;

import java.util.function.UnaryOperator;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class SignBlockEntity extends BlockEntity {
    private SignText frontText = new SignText();
    private SignText backText = new SignText();

    public SignBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.SIGN, pos, state);
    }

    public SignText getFrontText() {
        return frontText;
    }

    public SignText getBackText() {
        return backText;
    }

    public SignText getText(boolean front) {
        return front ? frontText : backText;
    }

    /**
     * This stub always returns true. The game returns false and changes nothing when the text
     * passed is the one already stored.
     */
    public boolean setText(SignText text, boolean front) {
        if (front) {
            frontText = text;
        } else {
            backText = text;
        }
        setChanged();
        return true;
    }

    public boolean updateText(UnaryOperator<SignText> updater, boolean front) {
        return setText(updater.apply(getText(front)), front);
    }
}
