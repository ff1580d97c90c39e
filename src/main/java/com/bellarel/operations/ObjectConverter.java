package com.bellarel.operations;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

/**
 * Turns models into JSON and back. A null or empty string gives null; malformed JSON is thrown as
 * an IOException.
 */
public class ObjectConverter<T> {

	private Gson gson = new Gson();

	public String getClassString(T object) throws IOException {
		return gson.toJson(object);
	}

	public T getClassObject(String jsonString, Class<T> classType) throws IOException {
		try {
			return gson.fromJson(jsonString, classType);
		} catch (JsonParseException e) {
			throw new IOException(e);
		}
	}
}
