package com.zenvinor.legacy.io.serialize;

/**
 * Base of the course data objects (pages, page items, assessment items). It is a
 * SerializableResource under the name the course data classes use.
 */
public abstract class SerializeAware extends SerializableResource {
}
