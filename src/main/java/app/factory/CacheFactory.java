/*
 * Builds a new Cache on each get call from three injected providers. The providers are asked again
 * on every call, so each Cache gets the current context, name and version. create wraps the
 * providers in a factory, and newInstance builds a Cache directly from plain values.
 */
package app.factory;

import android.content.Context;

import javax.inject.Provider;

import f0.Factory;

public final class CacheFactory implements Factory<Cache> {

    private final Provider<Context> contextProvider;
    private final Provider<String> nameProvider;
    private final Provider<Integer> versionProvider;

    public CacheFactory(Provider<Context> contextProvider,
                        Provider<String> nameProvider,
                        Provider<Integer> versionProvider) {
        this.contextProvider = contextProvider;
        this.nameProvider = nameProvider;
        this.versionProvider = versionProvider;
    }

    public static CacheFactory create(Provider<Context> contextProvider,
                                      Provider<String> nameProvider,
                                      Provider<Integer> versionProvider) {
        return new CacheFactory(contextProvider, nameProvider, versionProvider);
    }

    /**
     * Shared by get and by callers that already hold the values, so construction happens in one
     * place.
     */
    public static Cache newInstance(Context context, String name, int version) {
        return new Cache(context, name, version);
    }

    @Override
    public Cache get() {
        // The Integer from versionProvider is unboxed into newInstance's int parameter, so a null
        // version throws a NullPointerException.
        return newInstance(contextProvider.get(), nameProvider.get(), versionProvider.get());
    }
}
