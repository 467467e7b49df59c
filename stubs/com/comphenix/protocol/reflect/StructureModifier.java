package com.comphenix.protocol.reflect;

import java.util.List;

/** Stand-in for ProtocolLib's StructureModifier: reads a packet's fields of one kind by index. */
public class StructureModifier<TField> {

	private final List<TField> fields;

	public StructureModifier(List<TField> fields) {
		this.fields = fields;
	}

	public TField read(int fieldIndex) {
		return fields.get(fieldIndex);
	}
}
