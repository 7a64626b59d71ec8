/*
 * Tests the settings readers with a temporary folder as the only class path of the context class
 * loader, swapped in before each test and restored after it. Missing files must give null or the
 * calendar default; written files must give trimmed values, options in file order and labels
 * matched on both id and language.
 */
package com.fs.bean.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fs.utils.Constant;
import com.fs.utils.LabelConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The settings files, found through the context class loader as a web application's own.
 */
public class ConfigTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private ClassLoader saved;

	@Before
	public void useFolderAsClassPath() throws IOException {
		saved = Thread.currentThread().getContextClassLoader();
		URL[] path = { folder.getRoot().toURI().toURL() };
		// A null parent leaves out the test's own class path, so the only settings files that can
		// be found are those written into the folder.
		Thread.currentThread().setContextClassLoader(new URLClassLoader(path, null));
	}

	@After
	public void restore() {
		Thread.currentThread().setContextClassLoader(saved);
	}

	private void write(String name, String xml) throws IOException {
		FileOutputStream out = new FileOutputStream(new File(folder.getRoot(), name));
		out.write(xml.getBytes("UTF-8"));
		out.close();
	}

	@Test
	public void thaiAndXmlConversions() {
		// 0xA1 and 0xFB are the ends of the Thai range; 0xA0 and 0xFC lie outside it
		assertEquals("\u0e01\u0e32\u0e5b \u00a0\u00fcA", BeanUtility.nativeToUnicode("\u00a1\u00d2\u00fb \u00a0\u00fcA"));
		// The apostrophe becomes a numeric reference, not a named one.
		assertEquals("&lt;b&gt; &amp; &quot;x&quot; &#39;y&#39;", BeanUtility.preserveXML("<b> & \"x\" 'y'"));
	}

	@Test
	public void missingFilesGiveNothing() {
		assertNull(GlobalVariable.getVariable("FORCE_REFORM"));
		assertEquals("calendar/", Constant.getCalendarHome());
		// A missing section file gives null, not an empty map.
		assertNull(XMLConfig.getConfig("hours"));
		LabelConfig labels = new LabelConfig("prog.xml");
		labels.load();
		assertNull(labels.getLabel("agree_label", "EN"));
	}

	@Test
	public void presentAndMissingKeys() throws IOException {
		write("global_config.xml", "<global_config><CALENDAR_HOME> /cal/ </CALENDAR_HOME></global_config>");
		// getVariable trims the spaces around the element's text.
		assertEquals("/cal/", Constant.getCalendarHome());
		assertNull(GlobalVariable.getVariable("FORCE_REFORM"));

		write("hours.xml", "<hours><option key=\"20\">8 PM</option><option key=\"08\">8 AM</option></hours>");
		// The keys keep the file's order, 20 before 08, and stay strings, so the leading zero is
		// kept.
		assertEquals(Arrays.asList("20", "08"), new ArrayList(XMLConfig.getConfig("hours").keySet()));
		assertEquals("8 AM", XMLConfig.getConfig("hours").get("08"));

		write("prog.xml", "<labels><label id=\"agree_label\" lang=\"EN\">Agree</label></labels>");
		LabelConfig labels = new LabelConfig("prog.xml");
		labels.load();
		assertEquals("Agree", labels.getLabel("agree_label", "EN"));
		// A label must match both the id and the language.
		assertNull(labels.getLabel("agree_label", "TH"));
		assertNull(labels.getLabel("other_label", "EN"));
	}
}
