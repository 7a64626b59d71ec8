package com.fs.taglibs.product;

/**
 * Creates a tag library factory from the name of its class in this package.
 */
public class FwCreator {

	public static FwTagLibFactory createFactory(String factory) {
		try {
			return (FwTagLibFactory) Class.forName("com.fs.taglibs.product." + factory).newInstance();
		} catch (Exception ex) {
			throw new IllegalArgumentException("No tag library factory " + factory + ": " + ex);
		}
	}
}
