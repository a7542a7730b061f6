/*
 * Tests the generator that looks up a request's cache keys in the disk cache. A hand-built
 * registry supplies the resource classes to try, a lambda disk cache records every lookup, and the
 * callback records what is delivered. The first test checks that each key is tried with each
 * resource class until a file is found, and that the file is then loaded through a File model
 * loader. The second checks what happens when there is no load path.
 */
package engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DataCacheGeneratorTest {
    static final class Key implements g1.f_2 {
        final String name;

        Key(String name) {
            this.name = name;
        }
    }

    /**
     * Lookups recorded as key/resource class, in the order the generator made them.
     */
    final List<String> asked = new ArrayList<>();
    /**
     * Delivered data recorded as key=data, or the exception of a failed load.
     */
    final List<Object> delivered = new ArrayList<>();

    /**
     * Builds a helper whose Integer model loads to Long data. That data decodes to Long and
     * Double, and both of those transcode to String; the transcode class is the one passed in.
     */
    i_2<String> helper(Class<?> transcode) {
        d1.g_2 registry = new d1.g_2();
        registry.a.append(Integer.class, Long.class, (model, w, h, o) -> null);
        registry.c.append(Long.class, Long.class);
        registry.c.append(Long.class, Double.class);
        registry.f.register(Long.class, String.class);
        registry.f.register(Double.class, String.class);
        i_2<String> helper = new i_2<>();
        helper.c = new d1.GlideContext(new Object(), registry);
        helper.d_4 = 7;
        helper.g = Number.class;
        helper.k = (Class) transcode;
        helper.cacheKeys.add(new Key("k1"));
        helper.cacheKeys.add(new Key("k2"));
        return helper;
    }

    h.a_2 callback() {
        return new h.a_2() {
            public void c(g1.f_2 sourceKey, Object data, h1.d_2<?> fetcher, g1.a_2 dataSource, g1.f_2 attemptedKey) {
                delivered.add(((Key) sourceKey).name + "=" + data);
            }

            public void j(g1.f_2 attemptedKey, Exception e, h1.d_2<?> fetcher, g1.a_2 dataSource) {
                delivered.add(e);
            }
        };
    }

    @Test
    public void triesEachSourceIdWithEachResourceClassThenLoadsTheCachedFile() {
        i_2<String> helper = helper(String.class);
        File cached = new File("cached.bin");
        helper.diskCache = key -> {
            y_2 k = (y_2) key;
            asked.add(((Key) k.sourceKey).name + "/" + k.resourceClass.getSimpleName());
            // Only the fourth lookup, k2 with Double, returns a file; the three before it return
            // null, so the search goes on.
            return asked.size() == 4 ? cached : null;
        };
        // A File model loader whose fetcher hands back its text at once, so delivery happens
        // inside a().
        helper.c.b.a.append(File.class, String.class, (file, w, h, o) -> new n1.n_2.a_2<>(new h1.d_2<String>() {
            public void cancel() {
            }

            public Class<String> a() {
                return String.class;
            }

            public void c(Object priority, h1.d_2.a_2<? super String> cb) {
                cb.e("bytes of " + file);
            }
        }));
        // Lets the fetched String data decode to Long, so the cached file has a load path.
        helper.c.b.c.append(String.class, Long.class);

        DataCacheGenerator generator = new DataCacheGenerator(helper, callback());
        assertTrue(generator.a());
        assertEquals(List.of("k1/Long", "k1/Double", "k2/Long", "k2/Double"), asked);
        assertEquals(List.of("k2=bytes of cached.bin"), delivered);
        assertEquals(1, generator.sourceIdIndex);
        assertEquals(1, generator.cacheKeyIndex);
    }

    @Test
    public void noLoadPathThrowsUnlessTheTranscodeClassIsFile() {
        // No decoded class transcodes to Character, so no load path exists and a() throws.
        DataCacheGenerator toText = new DataCacheGenerator(helper(Character.class), callback());
        IllegalStateException e = assertThrows(IllegalStateException.class, toText::a);
        assertEquals("Failed to find any load path from class java.lang.Integer to class java.lang.Character", e.getMessage());

        assertFalse(new DataCacheGenerator(helper(File.class), callback()).a());
    }
}
