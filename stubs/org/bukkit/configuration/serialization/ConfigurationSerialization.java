// Stand-in for the Bukkit server API: only the members called here.
package org.bukkit.configuration.serialization;

import java.util.HashMap;
import java.util.Map;

public class ConfigurationSerialization {
	private static final Map<String, Class<? extends ConfigurationSerializable>> classes = new HashMap<>();

	public static void registerClass(Class<? extends ConfigurationSerializable> type) {
		classes.put(type.getName(), type);
	}

	/** Makes the object that the key "==" names, through its class's Map constructor. */
	public static ConfigurationSerializable deserializeObject(Map<String, ?> args) {
		Class<? extends ConfigurationSerializable> type = classes.get(args.get("=="));
		if(type == null) throw new IllegalArgumentException("Class not registered: " + args.get("=="));
		try {
			// Bukkit first tries a static deserialize or valueOf method.
			return type.getConstructor(Map.class).newInstance(args);
		} catch(ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
