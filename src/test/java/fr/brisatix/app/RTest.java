/*
 * Reads every field of each class nested in R through reflection. It checks that each field's id
 * carries 0x7f as its top byte and is unique in its class, that one class's ids share their upper
 * 16 bits, and that no two classes share them.
 */
package fr.brisatix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.junit.Test;

public class RTest {

    @Test
    public void idsOfEachClassLieInTheAppPackageWithOneOwnTypeAndNoRepeat() throws Exception {
        Map<Integer, String> owners = new HashMap<>();
        for (Class<?> kind : R.class.getDeclaredClasses()) {
            Set<Integer> ids = new HashSet<>();
            for (Field field : kind.getDeclaredFields()) {
                int id = field.getInt(null);
                assertEquals(field.toString(), 0x7f, id >>> 24);
                assertTrue(field.toString(), ids.add(id));
            }
            // id >>> 16 keeps the upper two bytes, so 0x7f020003 gives 0x7f02.
            assertEquals(kind.getName(), 1, ids.stream().map(id -> id >>> 16).distinct().count());
            // put returns the class already holding this key, or null the first time.
            String other = owners.put(ids.iterator().next() >>> 16, kind.getName());
            assertEquals(kind.getName() + " shares its type with " + other, null, other);
        }
        // Seven distinct upper-16-bit keys means seven nested classes.
        assertEquals(7, owners.size());
    }
}
