// Stand-in for com.mojang.datafixers.kinds.App (DataFixerUpper): the type constructor F applied to A.
package com.mojang.datafixers.kinds;

public interface App<F extends K1, A> {
}
