package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the analytics hit builders: a hit is a map of its type and the fields set, in the
 * order they were set.
 */
public class HitBuilders {
	static class HitBuilder<T extends HitBuilder<T>> {
		private final Map<String, String> _hit = new LinkedHashMap<String, String>();

		HitBuilder(String type) {
			_hit.put("type", type);
		}

		@SuppressWarnings("unchecked")
		T set(String field, Object value) {
			// Plain key names here; the real builders use protocol parameters such as &t for the
			// type and &ec for the category.
			_hit.put(field, String.valueOf(value));
			return (T)this;
		}

		public T setCategory(String category) {
			return set("category", category);
		}

		public T setLabel(String label) {
			return set("label", label);
		}

		public T setValue(long value) {
			return set("value", value);
		}

		public Map<String, String> build() {
			return new LinkedHashMap<String, String>(_hit);
		}
	}

	public static class EventBuilder extends HitBuilder<EventBuilder> {
		public EventBuilder() {
			super("event");
		}

		public EventBuilder setAction(String action) {
			return set("action", action);
		}
	}

	public static class TimingBuilder extends HitBuilder<TimingBuilder> {
		public TimingBuilder() {
			super("timing");
		}

		public TimingBuilder setVariable(String variable) {
			return set("variable", variable);
		}
	}
}
