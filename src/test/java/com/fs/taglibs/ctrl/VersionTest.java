/*
 * Checks the version records of the ctrl package alone and chained under the product package's
 * record, where the parent's definition and version lines come first.
 */
package com.fs.taglibs.ctrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionTest {

	@Test
	public void recordsAloneAndUnderAParent() {
		Version ctrl = new Version();
		assertTrue(ctrl.fetchDefinition().startsWith("class com.fs.taglibs.ctrl.Version\n"
				+ "FS-20111014-150505 : Fixed tab index on com.fs.taglibs.product.FwDate.\n"));
		assertEquals("class com.fs.taglibs.ctrl.Version=$Revision: FS-20180222-162000 $\n", ctrl.fetchVersion());

		com.fs.taglibs.version.Version product = new com.fs.taglibs.version.Version();
		assertTrue(product.fetchDefinition().startsWith("class com.fs.taglibs.version.Version\n"));
		// Passed as parent, the product record's text becomes the prefix of both results.
		Version both = new Version(product);
		assertEquals(product.fetchDefinition() + ctrl.fetchDefinition(), both.fetchDefinition());
		assertEquals("class com.fs.taglibs.version.Version=$Revision: FS-20180125-135000 $\n"
				+ "class com.fs.taglibs.ctrl.Version=$Revision: FS-20180222-162000 $\n", both.fetchVersion());
	}
}
