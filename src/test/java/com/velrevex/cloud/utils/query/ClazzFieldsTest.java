/*
 * Checks reflective field collection over a Base, Middle and Leaf chain in which Leaf redeclares
 * shared with another type.
 */
package com.velrevex.cloud.utils.query;

import org.junit.jupiter.api.Test;

import java.lang.reflect.Field;

import static org.assertj.core.api.Assertions.assertThat;

class ClazzFieldsTest {

    static class Base {
        String baseName;
        String shared;
    }

    static class Middle extends Base {
        String middleName;
    }

    static class Leaf extends Middle {
        Integer shared;
    }

    @Test
    void inheritedFieldsAreIncludedUntilTheExcludedClass() {
        // Fields come subclass first, and Base's hidden shared field is kept too, so the name
        // appears twice.
        assertThat(ClazzFieldsUtil.getAllFieldsName(Leaf.class)).containsExactly("shared", "middleName", "baseName", "shared");
        // The stop class is excluded, so stopping at Middle leaves only Leaf's own field, while
        // stopping at Base also keeps Middle's.
        assertThat(ClazzFieldsUtil.getAllFields(Leaf.class, Middle.class)).extracting(Field::getName).containsExactly("shared");
        assertThat(ClazzFields.getAllFields(Leaf.class)).extracting(Field::getName).containsExactly("shared", "middleName", "baseName", "shared");
        assertThat(ClazzFields.getAllFields(Leaf.class, Base.class)).extracting(Field::getName).containsExactly("shared", "middleName");
    }

    @Test
    void getFieldPrefersTheSubclassField() {
        // Lookup starts at the subclass, so shared resolves to Leaf's Integer field; an unknown
        // name gives null, not an exception.
        assertThat(ClazzFieldsUtil.getField(Leaf.class, "shared").getType()).isEqualTo(Integer.class);
        assertThat(ClazzFieldsUtil.getField(Leaf.class, "missing")).isNull();
    }
}
