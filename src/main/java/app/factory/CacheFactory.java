package app.factory;

import android.content.Context;

import k4.a_2;
import provider.ScopedFactory;

/**
 * Builds a new Cache on every get() call, reading all three providers each time; no instance is
 * kept or shared between calls.
 */
public final class CacheFactory implements ScopedFactory<Cache> {

    private final a_2<Context> contextProvider;
    private final a_2<String> nameProvider;
    private final a_2<Integer> versionProvider;

    public CacheFactory(a_2<Context> contextProvider,
                        a_2<String> nameProvider,
                        a_2<Integer> versionProvider) {
        this.contextProvider = contextProvider;
        this.nameProvider = nameProvider;
        this.versionProvider = versionProvider;
    }

    public static CacheFactory create(a_2<Context> contextProvider,
                                      a_2<String> nameProvider,
                                      a_2<Integer> versionProvider) {
        return new CacheFactory(contextProvider, nameProvider, versionProvider);
    }

    /**
     * Static so a Cache can be built from plain values without any providers.
     */
    public static Cache newInstance(Context context, String name, int version) {
        return new Cache(context, name, version);
    }

    @Override
    public Cache get() {
        return newInstance(contextProvider.get(), nameProvider.get(), versionProvider.get());
    }
}
