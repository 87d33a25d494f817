// Stand-in for DataFixerUpper's RecordCodecBuilder: a record written as a JSON object, one field per getter.
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

public record RecordCodecBuilder<O, F>(MapCodec<F> field, Function<O, F> getter) {

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private void write(JsonObject object, O value) {
        object.add(field.name(), field.codec().encode(getter.apply(value)));
    }

    private F read(JsonElement json) {
        // Decoding returns the value directly, and a missing field hands null to the field codec,
        // whereas DataFixerUpper reports an error result for a missing key.
        return field.codec().decode(json.getAsJsonObject().get(field.name()));
    }

    private static <O> Codec<O> objectCodec(List<RecordCodecBuilder<O, ?>> fields, Function<JsonElement, O> decoder) {
        return Codec.of(value -> {
            JsonObject object = new JsonObject();
            fields.forEach(field -> field.write(object, value));
            return object;
        }, decoder);
    }

    public static final class Instance<O> {
        public <F1> P1<O, F1> group(RecordCodecBuilder<O, F1> f1) {
            return new P1<>(f1);
        }

        public <F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
            return new P2<>(f1, f2);
        }
    }

    public record P1<O, F1>(RecordCodecBuilder<O, F1> f1) {
        public Codec<O> apply(Instance<O> instance, Function<F1, O> constructor) {
            return objectCodec(List.of(f1), json -> constructor.apply(f1.read(json)));
        }
    }

    public record P2<O, F1, F2>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
        public Codec<O> apply(Instance<O> instance, BiFunction<F1, F2, O> constructor) {
            return objectCodec(List.of(f1, f2), json -> constructor.apply(f1.read(json), f2.read(json)));
        }
    }
}
