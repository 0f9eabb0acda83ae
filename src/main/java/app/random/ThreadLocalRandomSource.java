/*
 * Supplies the calling thread's ThreadLocalRandom, so each thread reuses its own generator and no
 * new generator is created.
 */
package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import app.platformrandom.RandomProvider;

public final class ThreadLocalRandomSource extends RandomProvider
{

    @Override
    public Random newRandom()
    {
        return ThreadLocalRandom.current();
    }

}
