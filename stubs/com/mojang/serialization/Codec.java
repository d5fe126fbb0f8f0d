// Stand-in for DFU's Codec: reads and writes a value as a string.
package com.mojang.serialization;

import java.util.Map;
import java.util.function.Function;

public record Codec<A>(Function<String, A> read, Function<A, String> write) {
    public static final Codec<Integer> INT = new Codec<>(Integer::valueOf, String::valueOf);

    public MapCodec<A> fieldOf(String name) {
        return new MapCodec<>() {
            @Override
            public void encode(A value, Map<String, String> map) {
                map.put(name, write.apply(value));
            }

            @Override
            public A decode(Map<String, String> map) {
                String value = map.get(name);
                // A missing key throws here, unlike DFU, which returns an error result.
                if (value == null) throw new IllegalArgumentException("No key " + name);
                return read.apply(value);
            }
        };
    }
}
