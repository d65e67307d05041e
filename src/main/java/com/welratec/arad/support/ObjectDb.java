/*
 * Stores beans in one SQLite table as Jackson JSON, keyed by the bean's class name and the text of
 * its "id" property. save and update both build their row through values, which stamps the write
 * time that findAll sorts on. findById and findAll read the JSON back into the class asked for.
 */
package com.welratec.arad.support;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fasterxml.jackson.databind.JsonNode;
import com.welratec.arad.utils.JsonUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A small object store on SQLite: beans are kept as JSON, by class and by their "id".
 */
public class ObjectDb extends SQLiteOpenHelper {

	public ObjectDb(Context context) {
		super(context, "arad.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The two-column key lets beans of different classes share an id. The class stored is the
		// runtime one, so a subclass's beans are not found under their parent class.
		db.execSQL("CREATE TABLE objects (type TEXT NOT NULL, id TEXT NOT NULL, json TEXT NOT NULL, time INTEGER NOT NULL, PRIMARY KEY (type, id))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public <T> T findById(Class<T> type, Object id) {
		try (Cursor cursor = getReadableDatabase().query("objects", new String[] { "json" },
				"type = ? AND id = ?", new String[] { type.getName(), String.valueOf(id) }, null, null, null)) {
			// The id is matched as text: findById(type, 42) looks for "42", the same text that a
			// bean whose id is 42 is stored under.
			return cursor.moveToFirst() ? JsonUtil.mapper.readValue(cursor.getString(0), type) : null;
		} catch (IOException e) {
			return null;
		}
	}

	/** the beans of a type, the one saved or updated last first */
	public <T> List<T> findAll(Class<T> type) {
		List<T> list = new ArrayList<T>();
		try (Cursor cursor = getReadableDatabase().query("objects", new String[] { "json" }, "type = ?",
				new String[] { type.getName() }, null, null, "time DESC, rowid DESC")) {
			while (cursor.moveToNext()) {
				list.add(JsonUtil.mapper.readValue(cursor.getString(0), type));
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return list;
	}

	public void save(Object bean) {
		// If a row with this class and id is already stored, the primary key stops insert from
		// adding another; update is the call that rewrites it.
		getWritableDatabase().insert("objects", null, values(bean));
	}

	public void update(Object bean) {
		ContentValues values = values(bean);
		getWritableDatabase().update("objects", values, "type = ? AND id = ?",
				new String[] { values.getAsString("type"), values.getAsString("id") });
	}

	private ContentValues values(Object bean) {
		ContentValues values = new ContentValues();
		values.put("type", bean.getClass().getName());
		// Restamped on every save and update, so an updated bean moves to the front of findAll.
		values.put("time", System.currentTimeMillis());
		JsonNode json = JsonUtil.mapper.valueToTree(bean);
		values.put("id", json.path("id").asText());
		values.put("json", json.toString());
		return values;
	}
}
