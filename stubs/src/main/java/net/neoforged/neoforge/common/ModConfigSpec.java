// Stand-in for NeoForge's ModConfigSpec: a value out of its range keeps its default.
package net.neoforged.neoforge.common;

import java.io.*;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.function.DoubleSupplier;

public class ModConfigSpec {
    private final List<DoubleValue> values;

    private ModConfigSpec(List<DoubleValue> values) { this.values = values; }

    public void load(Path file) {
        Properties read = new Properties();
        if (Files.exists(file)) {
            try (Reader in = Files.newBufferedReader(file)) {
                read.load(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        for (DoubleValue value : values) {
            double parsed = Double.parseDouble(read.getProperty(value.key, String.valueOf(value.defaultValue)));
            value.value = parsed >= value.min && parsed <= value.max ? parsed : value.defaultValue;
        }
    }

    public static class Builder {
        private final List<DoubleValue> values = new ArrayList<>();

        /**
         * The lines are discarded in this stub, unlike NeoForge, which attaches them to the next
         * defined value as comments in the written config file.
         */
        public Builder comment(String... lines) { return this; }

        public DoubleValue defineInRange(String key, double defaultValue, double min, double max) {
            DoubleValue value = new DoubleValue(key, defaultValue, min, max);
            values.add(value);
            return value;
        }

        public ModConfigSpec build() { return new ModConfigSpec(values); }
    }

    public static class DoubleValue implements DoubleSupplier {
        private final String key;
        private final double defaultValue, min, max;
        private double value;

        DoubleValue(String key, double defaultValue, double min, double max) {
            this.key = key;
            this.value = this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
        }

        @Override public double getAsDouble() { return value; }
    }
}
