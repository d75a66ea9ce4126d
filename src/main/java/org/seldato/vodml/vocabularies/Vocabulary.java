package org.seldato.vodml.vocabularies;

import java.util.Set;

/**
 * The terms of a vocabulary.
 */
public class Vocabulary {
    private final Set<String> terms;

    public Vocabulary(Set<String> terms) {
        // The set is copied, so later changes to the caller's set are not seen. A null set or null
        // term throws NullPointerException.
        this.terms = Set.copyOf(terms);
    }

    /** true when the value is a term of this vocabulary */
    public boolean hasTerm(String value) {
        return terms.contains(value);
    }
}
