package app.platformrandom;

import java.util.Random;

/**
 * Source of random generators.
 */
public abstract class RandomProvider
{

    /**
     * Subclasses decide how the returned generator is created and seeded.
     */
    public abstract Random newRandom();

}
