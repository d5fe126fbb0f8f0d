// Stand-in for DFU's RecordCodecBuilder.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function8;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

public record RecordCodecBuilder<O, F>(MapCodec<F> codec, Function<O, F> getter) {
    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private void encodeFrom(O value, Map<String, String> map) {
        codec.encode(getter.apply(value), map);
    }

    public static class Instance<O> {
        @SafeVarargs
        public final Group<O> group(RecordCodecBuilder<O, ?>... fields) {
            return new Group<>(List.of(fields));
        }
    }

    public record Group<O>(List<RecordCodecBuilder<O, ?>> fields) {
        @SuppressWarnings("unchecked")
        public <T1, T2, T3, T4, T5, T6, T7, T8> MapCodec<O> apply(Instance<O> instance,
                Function8<T1, T2, T3, T4, T5, T6, T7, T8, O> function) {
            return new MapCodec<>() {
                @Override
                public void encode(O value, Map<String, String> map) {
                    fields.forEach(field -> field.encodeFrom(value, map));
                }

                @Override
                public O decode(Map<String, String> map) {
                    Object[] a = fields.stream().map(field -> field.codec().decode(map)).toArray();
                    // Exactly eight decoded values are cast here, so a group of fewer than eight
                    // fields throws and extra fields are ignored, while DFU matches apply to the
                    // group's size.
                    return function.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3],
                            (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7]);
                }
            };
        }
    }
}
