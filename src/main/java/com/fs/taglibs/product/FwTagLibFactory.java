package com.fs.taglibs.product;

/**
 * Creates the tag library that a handler names.
 */
public interface FwTagLibFactory {

	public FwTagLib createTagLib(String tagname);
}
