package org.seldato.vodml.json;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.cfg.ContextAttributes;

import org.seldato.vodml.ModelDescription;

/**
 * JSON serialization of models.
 */
public class JsonManagement {

    /**
     * a mapper that writes and reads the fields of a model's objects, and types the model's content by
     * VO-DML id through {@link VodmlTypeResolver} and the given description.
     */
    public static ObjectMapper jsonMapper(ModelDescription description) {
        ObjectMapper mapper = new ObjectMapper();
        // All auto-detection is switched off and only fields are switched back on. Getters and
        // setters therefore add no properties, and private fields are written too.
        mapper.setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE);
        mapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
        // the model's reference holder may have no fields
        mapper.disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);
        // VodmlTypeResolver reads the description from these shared attributes. A mapper made
        // without them leaves it null.
        mapper.setDefaultAttributes(ContextAttributes.getEmpty().withSharedAttribute(ModelDescription.class, description));
        return mapper;
    }
}
