package org.seldato.vodml;

import java.util.Map;

import org.seldato.vodml.nav.ReferenceCache;

/**
 * The context of the calling thread while a model is copied: a reference cache for each referenced type.
 */
public class ModelContext {
    /**
     * Each thread has its own context. A copy made on another thread sees none, and create
     * replaces this thread's earlier context.
     */
    private static final ThreadLocal<ModelContext> CURRENT = new ThreadLocal<>();

    private final Map<Class, ReferenceCache> caches;

    private ModelContext(Map<Class, ReferenceCache> caches) {
        this.caches = caches;
    }

    /** makes a context with the given caches the current one for the calling thread */
    public static void create(Map<Class, ReferenceCache> caches) {
        CURRENT.set(new ModelContext(caches));
    }

    /** the current context of the calling thread */
    public static ModelContext current() {
        // Null when create was not called on this thread.
        return CURRENT.get();
    }

    /** the reference cache of the given type */
    @SuppressWarnings("unchecked")
    public <T> ReferenceCache<T> cache(Class<T> type) {
        // Null for a type that has no cache in the map given to create.
        return caches.get(type);
    }
}
