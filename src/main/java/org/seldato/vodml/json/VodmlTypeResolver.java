package org.seldato.vodml.json;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.DatabindContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.jsontype.impl.TypeIdResolverBase;

import org.seldato.vodml.ModelDescription;
import org.seldato.vodml.annotation.VoDml;

/**
 * Types a value by the VO-DML id of its class, and turns the id back into the class through the
 * {@link ModelDescription} of the mapper made by {@link JsonManagement#jsonMapper(ModelDescription)}.
 */
public class VodmlTypeResolver extends TypeIdResolverBase {

    @Override
    public String idFromValue(Object value) {
        // Every typed value's class must carry @VoDml. Otherwise getAnnotation returns null and
        // this line throws NullPointerException.
        return value.getClass().getAnnotation(VoDml.class).id();
    }

    @Override
    public String idFromValueAndType(Object value, Class<?> suggestedType) {
        return idFromValue(value);
    }

    /** null for an id that the model does not know, which Jackson refuses as an unknown type id */
    @Override
    public JavaType typeFromId(DatabindContext context, String id) {
        // Set only by JsonManagement.jsonMapper. With any other mapper, description is null and
        // the next line throws NullPointerException.
        ModelDescription description = (ModelDescription) context.getAttribute(ModelDescription.class);
        Class<?> type = description.utypeToClassMap().get(id);
        return type == null ? null : context.constructType(type);
    }

    @Override
    public JsonTypeInfo.Id getMechanism() {
        return JsonTypeInfo.Id.CUSTOM;
    }
}
