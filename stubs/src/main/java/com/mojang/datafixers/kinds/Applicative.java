// Stand-in for com.mojang.datafixers.kinds.Applicative (DataFixerUpper): combines applied values of F.
package com.mojang.datafixers.kinds;

import java.util.List;
import java.util.function.Function;

public interface Applicative<F extends K1, Mu extends Applicative.Mu> {
    interface Mu {
    }

    /**
     * Stand-in's own n-ary combinator behind {@code Products.Pn.apply}: the function receives the
     * values of {@code args} in order.
     */
    <R> App<F, R> apN(List<? extends App<F, ?>> args, Function<List<Object>, R> function);
}
