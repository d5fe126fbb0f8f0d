// Stand-in for NeoForge's config spec.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    public void load(UnmodifiableConfig config) {
        for (ConfigValue<?> value : values) value.load(config == null ? null : config.get(value.path));
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /**
         * The comment is dropped here, while NeoForge writes it into the config file.
         */
        public Builder comment(String comment) {
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(key(name), defaultValue, min, max));
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(key(name), defaultValue));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name,
                Supplier<List<? extends T>> defaultValue, Supplier<T> newElement, Predicate<Object> elementCheck) {
            // The newElement argument is unused here.
            return add(new ConfigValue<>(key(name), defaultValue,
                    v -> v instanceof List<?> list && list.stream().allMatch(elementCheck)));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }

        private String key(String name) {
            return String.join(".", path) + (path.isEmpty() ? "" : ".") + name;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final String path;
        private final Supplier<T> defaultValue;
        private final Predicate<Object> check;
        private T loaded;

        ConfigValue(String path, Supplier<T> defaultValue, Predicate<Object> check) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.check = check;
        }

        @SuppressWarnings("unchecked")
        void load(Object raw) {
            // A value that fails its check is discarded and get falls back to the default, while
            // NeoForge corrects the value in the file.
            loaded = check.test(raw) ? (T) raw : null;
        }

        @Override
        public T get() {
            // Before any load this gives the default, where NeoForge throws.
            return loaded != null ? loaded : defaultValue.get();
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int defaultValue, int min, int max) {
            super(path, () -> defaultValue, v -> v instanceof Integer i && i >= min && i <= max);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) {
            super(path, () -> defaultValue, v -> v instanceof Boolean);
        }
    }
}
