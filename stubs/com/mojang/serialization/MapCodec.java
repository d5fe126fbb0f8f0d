// Stand-in for DFU's MapCodec: a value as keys of a string map.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;
import java.util.function.Function;

public interface MapCodec<A> {
    void encode(A value, Map<String, String> map);

    A decode(Map<String, String> map);

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }
}
