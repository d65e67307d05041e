package com.welratec.arad.utils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * Maps reply nodes to beans; keys that a bean lacks (the envelope's among them) are passed over,
 * and a missing node maps to null.
 */
public class JsonUtil {

	public static final ObjectMapper mapper = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	public static <T> T node2pojo(JsonNode node, Class<T> type) throws IOException {
		if (node == null || node.isNull()) {
			return null;
		}
		return mapper.readerFor(type).readValue(node);
	}

	public static <T> T node2pojo(JsonNode node, TypeReference<T> type) throws IOException {
		if (node == null || node.isNull()) {
			return null;
		}
		return mapper.readerFor(type).readValue(node);
	}
}
