package org.seldato.vodml.nav;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import org.seldato.vodml.annotation.VoDml;
import org.seldato.vodml.jaxb.XmlIdManagement;

/**
 * Navigation over the objects of a model.
 */
public class Util {

    /**
     * finds every object with an XML ID that is reachable from the content through the fields and lists of
     * the model objects, each once.
     */
    public static List<XmlIdManagement> findXmlIDs(List<Object> content) {
        List<XmlIdManagement> found = new ArrayList<>();
        // An identity set stops cycles and keeps equal but distinct objects apart.
        Set<Object> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        visit(content, seen, found);
        return found;
    }

    private static void visit(Object o, Set<Object> seen, List<XmlIdManagement> found) {
        // Lists are not recorded in seen, so a list reached twice is walked twice, but its
        // elements are still found only once.
        if (o instanceof List) {
            for (Object e : (List<?>) o) {
                visit(e, seen, found);
            }
            return;
        }
        // Only @VoDml classes are walked, so strings and numbers are skipped. Enums are skipped
        // even though TableType carries @VoDml.
        if (o == null || o.getClass().isEnum() || !o.getClass().isAnnotationPresent(VoDml.class) || !seen.add(o)) {
            return;
        }
        if (o instanceof XmlIdManagement) {
            found.add((XmlIdManagement) o);
        }
        // Fields declared in superclasses are followed as well.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    try {
                        visit(f.get(o), seen, found);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    /**
     * gives a new XML ID to each object whose ID is null or already held by an earlier one, so that no two
     * hold the same; IDs that are already unique do not change.
     */
    public static void makeUniqueIDs(List<XmlIdManagement> list) {
        // All existing IDs are reserved first, so a new ID never takes one that a later object
        // holds. For example, IDs a, a, a_1 become a, a_2, a_1.
        Set<String> taken = new HashSet<>();
        for (XmlIdManagement o : list) {
            taken.add(o.getXmlId());
        }
        Set<String> held = new HashSet<>();
        for (XmlIdManagement o : list) {
            String id = o.getXmlId();
            if (id == null || held.contains(id)) {
                // A null ID starts from the simple class name, giving for example Column_1.
                String base = id == null ? o.getClass().getSimpleName() : id;
                int n = 1;
                do {
                    id = base + "_" + n++;
                } while (taken.contains(id));
                taken.add(id);
                o.setXmlId(id);
            }
            held.add(id);
        }
    }
}
