package com.zenvinor.legacy.util;

import java.util.Random;

/**
 * Random with its own nextInt(int): it draws 31-bit values and
 * rejects those that would bias the result toward small values.
 */
class UnbiasedRandom extends Random {
    public int nextInt(int n) {
        int bits, val;

        // A negative sum means overflow: bits fell in the final partial block, so redraw to stay
        // uniform.
        do {
            bits = next(31);
            val = bits % n;
        } while (bits - val + (n-1) < 0);
        return val;
    }

    /**
     * Simple wrapper that passes seed through.
     */
    public UnbiasedRandom(int ix) {
        super(ix);
    }
}
