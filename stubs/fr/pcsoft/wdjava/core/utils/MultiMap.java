/* Stand-in for the runtime's map of a key to several values. */
package fr.pcsoft.wdjava.core.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MultiMap<K, V> {
	private final HashMap<K, List<V>> map = new HashMap<>();

	public void put(K key, V value) {
		map.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
	}

	public List<V> get(K key) {
		return map.get(key);
	}
}
