package com.welratec.arad.support;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A small disk cache: one file per key in its folder, holding a serialized value.
 */
public class ACache {

	private final File dir;

	public ACache(File dir) {
		this.dir = dir;
		dir.mkdirs();
	}

	private File file(String key) {
		return new File(dir, Integer.toHexString(key.hashCode()));
	}

	public void put(String key, Serializable value) {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
			out.writeObject(value);
		} catch (Exception e) {
			file(key).delete();
		}
	}

	public Object getAsObject(String key) {
		File file = file(key);
		if (!file.exists()) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			return in.readObject();
		} catch (Exception e) {
			return null;
		}
	}

	public void remove(String key) {
		file(key).delete();
	}
}
