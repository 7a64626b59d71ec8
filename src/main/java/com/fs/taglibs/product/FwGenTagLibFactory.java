package com.fs.taglibs.product;

/**
 * The factory that the tag handlers name: it creates the input tag libraries of this package.
 */
public class FwGenTagLibFactory implements FwTagLibFactory {

	public FwTagLib createTagLib(String tagname) {
		if ("FwCustomInput".equals(tagname)) return new FwCustomInput();
		if ("FwInt".equals(tagname)) return new FwInt();
		if ("FwMoney".equals(tagname)) return new FwMoney();
		throw new IllegalArgumentException("No tag library " + tagname);
	}
}
