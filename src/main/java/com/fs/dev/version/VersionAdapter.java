package com.fs.dev.version;

import com.fs.interfaces.RelatableInterface;

/**
 * Base of the version records. A record with no parent starts from empty text; a record whose
 * parent is itself a version record starts from the parent's text, so that the parent's entries
 * come first.
 */
public class VersionAdapter implements RelatableInterface {

	protected RelatableInterface parent = null;

	public VersionAdapter() { }

	public VersionAdapter(RelatableInterface parent) {
		this.parent = parent;
	}

	public String fetchDefinition() {
		if (parent instanceof VersionAdapter) return ((VersionAdapter) parent).fetchDefinition();
		return "";
	}

	public String fetchVersion() {
		if (parent instanceof VersionAdapter) return ((VersionAdapter) parent).fetchVersion();
		return "";
	}
}
