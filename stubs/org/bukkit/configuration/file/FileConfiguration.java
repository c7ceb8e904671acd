// Stand-in for the Bukkit server API: only the members called here.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.yaml.snakeyaml.Yaml;

/** Top-level keys only, kept as YAML; a serializable value is its serialize() map plus "==", its class name. */
public class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<>();

	public List<?> getList(String path) {
		Object value = values.get(path);
		return value instanceof List ? (List<?>) value : null;
	}

	/**
	 * A value that is not a string throws ClassCastException here, where Bukkit returns its
	 * toString().
	 */
	public String getString(String path) {
		return (String) values.get(path);
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}

	public void load(File file) throws IOException {
		try(Reader in = Files.newBufferedReader(file.toPath())) {
			Map<String, Object> loaded = new Yaml().load(in);
			if(loaded != null) loaded.forEach((key, value) -> values.put(key, fromYaml(value)));
		}
	}

	public void save(File file) throws IOException {
		Map<String, Object> out = new LinkedHashMap<>();
		values.forEach((key, value) -> out.put(key, toYaml(value)));
		try(Writer writer = Files.newBufferedWriter(file.toPath())) {
			new Yaml().dump(out, writer);
		}
	}

	@SuppressWarnings("unchecked")
	private static Object fromYaml(Object value) {
		if(value instanceof Map && ((Map<?, ?>) value).containsKey("==")) return ConfigurationSerialization.deserializeObject((Map<String, ?>) value);
		if(value instanceof List) return ((List<?>) value).stream().map(FileConfiguration::fromYaml).collect(Collectors.toCollection(ArrayList::new));
		return value;
	}

	private static Object toYaml(Object value) {
		if(value instanceof ConfigurationSerializable) {
			Map<String, Object> map = new LinkedHashMap<>();
			map.put("==", value.getClass().getName());
			map.putAll(((ConfigurationSerializable) value).serialize());
			return map;
		}
		if(value instanceof List) return ((List<?>) value).stream().map(FileConfiguration::toYaml).collect(Collectors.toList());
		return value;
	}
}
