package org.seldato.vodml.nav;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps original objects to their clones, by identity.
 * @param <T> the type of the objects
 */
public class ReferenceCache<T> {
    /**
     * Keys by identity, so two distinct objects that are equal still get separate clones.
     */
    private final Map<T, T> clones = new IdentityHashMap<>();

    /** records each original's clone, the two lists being in the same order */
    public void setValues(List<T> originals, List<T> cloned) {
        // A shorter cloned list throws IndexOutOfBoundsException; extra clones are ignored.
        for (int i = 0; i < originals.size(); i++) {
            clones.put(originals.get(i), cloned.get(i));
        }
    }

    /** the clone of the original, or the original itself where none was recorded */
    public T get(T original) {
        return clones.getOrDefault(original, original);
    }
}
