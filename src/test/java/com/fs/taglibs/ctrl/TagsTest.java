/*
 * Starts one embedded Tomcat for the whole class with three web applications: the example folder
 * at the root; app, with settings, a Thai label and an option file in WEB-INF/classes; and table,
 * with only CALENDAR_INPUT_GROUP set to false. Each test writes a JSP page that uses the tags into
 * one of these contexts, fetches it over HTTP and looks for fragments of the HTML, so the
 * expectations follow each context's settings.
 */
package com.fs.taglibs.ctrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;

import org.apache.catalina.startup.Tomcat;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each tag rendered by the container from a small page, the descriptor read from the build.
 */
public class TagsTest {

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static Tomcat tomcat;
	/**
	 * Counts the pages written, so that each render gets a file name of its own.
	 */
	private static int pages = 0;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 takes any free port; get reads the chosen one from the connector.
		tomcat = ExampleServer.create(0);
		ExampleServer.addWebapp(tomcat, "", new File("example"));
		File app = folder.newFolder("app");
		write(app, "WEB-INF/classes/global_config.xml",
				"<global_config><FORCE_REFORM>true</FORCE_REFORM><CALENDAR_HOME>/cal/</CALENDAR_HOME></global_config>");
		// The Thai label of agree_label, which the checkbox test expects in place of its caption.
		write(app, "WEB-INF/classes/prog.xml", "<labels><label id=\"agree_label\" lang=\"TH\">ตกลง</label></labels>");
		// An option with an empty key and a label holding an escaped ampersand, read by the minute
		// tags as section shifts.
		write(app, "WEB-INF/classes/shifts.xml",
				"<shifts><option key=\"\">none</option><option key=\"08\">Early &amp; late</option></shifts>");
		ExampleServer.addWebapp(tomcat, "/app", app);
		File table = folder.newFolder("table");
		// This context sets no CALENDAR_HOME, so the calendar falls back to calendar/, and its
		// calendars are laid out in a table.
		write(table, "WEB-INF/classes/global_config.xml",
				"<global_config><CALENDAR_INPUT_GROUP>false</CALENDAR_INPUT_GROUP></global_config>");
		ExampleServer.addWebapp(tomcat, "/table", table);
		tomcat.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		tomcat.stop();
		tomcat.destroy();
	}

	private static void write(File dir, String name, String text) throws IOException {
		File file = new File(dir, name);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes("UTF-8"));
		out.close();
	}

	private static String get(String path) throws IOException {
		URL url = new URL("http://localhost:" + tomcat.getConnector().getLocalPort() + path);
		// The delimiter \A matches only at the start of input, so next() returns the whole
		// response as one token.
		Scanner in = new Scanner(url.openStream(), "UTF-8").useDelimiter("\\A");
		String html = in.next();
		in.close();
		// Folding every run of white space to one space lets the expectations ignore the page's
		// line breaks.
		return html.replaceAll("\\s+", " ");
	}

	/**
	 * Serves the tags as a new page of the context and gives the HTML, white space folded.
	 */
	private static String render(String context, String tags) throws IOException {
		String page = "page" + (++pages) + ".jsp";
		// The UTF-8 page encoding keeps the Thai label intact, and the taglib uri is the one
		// TagLibDescriptor writes.
		write(new File(folder.getRoot(), context), page, "<%@ page contentType=\"text/html; charset=UTF-8\" %>"
				+ "<%@ taglib prefix=\"fs\" uri=\"/com/fs/taglibs/ctrl\" %>" + tags);
		return get("/" + context + "/" + page);
	}

	private static String select(String html, String name) {
		int start = html.indexOf("<select name='" + name + "'");
		return html.substring(start, html.indexOf("</select>", start));
	}

	@Test
	public void examplePageShowsEveryControl() throws IOException {
		String html = get("/");
		assertTrue(html.contains("<input type='text' name='fullname'"));
		assertTrue(html.contains("<input type='email' name='email'"));
		assertTrue(html.contains("<input type='password' name='secret'"));
		assertTrue(html.contains("checked=\"true\" value='Y' /><label id=\"agree_label\">I agree to the terms</label>"));
		assertTrue(html.contains("class='iint'"));
		assertTrue(html.contains("value='1,234,567.50'"));
		assertTrue(html.contains("<div class=\"input-group input-group-calendar\"><input type='text' name='startdate'"));
		assertTrue(html.contains("<option value=\"09\" selected>09 - 9</option>"));
		assertTrue(html.contains("<option value=\"30\" selected>30</option>"));
		assertTrue(html.contains("class='itime' picture='99:99' autocomplete='off' editable=\"true\" value ='08:45' />"));
	}

	@Test
	public void textInputAndPassword() throws IOException {
		// The body of t is trimmed to Ann; i and p have empty bodies and so no value attribute,
		// and p takes its id from tagid instead of the name.
		String html = render("app", "<fs:text name=\"t\" placeholder=\"Name\" maxlength=\"20\"> Ann </fs:text>"
				+ "<fs:input name=\"i\" type=\"email\" placeholder=\"Mail\"></fs:input>"
				+ "<fs:password name=\"p\" tagid=\"pw\"></fs:password>");
		// Attributes come in FwCustomInput's table order, maxlength before placeholder, with
		// autocomplete after them and value last.
		assertTrue(html.contains("<input type='text' name='t' id='t' maxlength='20' placeholder='Name' autocomplete='off' value='Ann' />"));
		assertTrue(html.contains("<input type='email' name='i' id='i' placeholder='Mail' autocomplete='off' />"));
		assertTrue(html.contains("<input type='password' name='p' id='pw' autocomplete='off' />"));
	}

	@Test
	public void checkboxCheckedAndCaption() throws IOException {
		// With TH as the language and pid prog, agree takes its label from prog.xml; other has no
		// label there and keeps its caption. The expectations show a body equal to value, as Y is,
		// marking the box checked, and N leaving it unchecked.
		String html = render("app", "<% request.setAttribute(\"default_language\", \"TH\"); %>"
				+ "<fs:checkbox name=\"agree\" value=\"Y\" caption=\"Agree\" pid=\"prog\" tagstyle=\"color:red\">Y</fs:checkbox>"
				+ "<fs:checkbox name=\"other\" value=\"Y\" caption=\"Other\" pid=\"prog\">N</fs:checkbox>");
		assertTrue(html.contains("<input type='checkbox' name='agree' id='agree' style='color:red' autocomplete='off'"
				+ " checked=\"true\" value='Y' /><label id=\"agree_label\">ตกลง</label>"));
		assertTrue(html.contains("<input type='checkbox' name='other' id='other' autocomplete='off'"
				+ " value='Y' /><label id=\"other_label\">Other</label>"));
	}

	@Test
	public void intAndMoney() throws IOException {
		String html = render("app", "<fs:int name=\"n\" precision=\"2\" maxlength=\"5\" tagstyle=\"width:4em\" placeholder=\"0\">42</fs:int>"
				+ "<fs:money name=\"m\" decimal=\"3\" minus=\"false\" tagclass=\"right\" maxlength=\"12\" placeholder=\"0.000\">1234.5</fs:money>"
				+ "<fs:money name=\"m2\">1234567.891</fs:money><fs:money name=\"m3\">n/a</fs:money>");
		assertTrue(html.contains("<input type='text' name='n' id='n' class='iint' size='10' maxlength='5' style='width:4em'"
				+ " placeholder='0' autocomplete='off' precision=\"2\" value='42' />"));
		// The class gets imoney added after tagclass, and decimal 3 formats 1234.5 as 1,234.500.
		assertTrue(html.contains("<input type='text' name='m' id='m' class='right imoney' maxlength='12' placeholder='0.000'"
				+ " autocomplete='off' decimal='3' minus='false' value='1,234.500' />"));
		// With no decimal, two places are used: 1234567.891 rounds half up to 1,234,567.89; minus
		// is expected as true.
		assertTrue(html.contains("minus='true' value='1,234,567.89' />"));
		// n/a is no number, so the body is written as given.
		assertTrue(html.contains("minus='true' value='n/a' />"));
	}

	@Test
	public void calendarLayoutsAndToday() throws IOException {
		String html = render("app", "<% request.setAttribute(\"default_language\", \"TH\"); %>"
				+ "<fs:calendar name=\"d1\" size=\"10\" placeholder=\"dd/mm/yyyy\">01/02/2020</fs:calendar>"
				+ "<fs:calendar name=\"d2\" html5=\"false\" current=\"true\"> </fs:calendar>");
		assertTrue(html.contains("<div class=\"input-group input-group-calendar\"><input type='text' name='d1' id='d1' size='10'"
				+ " maxlength='10' class='idate' picture='99/99/9999' placeholder='dd/mm/yyyy' value ='01/02/2020' />"));
		assertTrue(html.contains("onclick='fs_opencalendar(\"/cal/\",document.getElementById(\"d1\"))'><i class=\"fa fa-calendar\""));
		assertTrue(html.contains("<IMG SRC='/cal/calendar.png'"));
		java.util.Calendar now = java.util.Calendar.getInstance();
		// With TH as the language, today's date is expected with the Buddhist year, the Gregorian
		// year plus 543.
		String buddhist = new SimpleDateFormat("dd/MM/").format(now.getTime()) + (now.get(java.util.Calendar.YEAR) + 543);
		assertTrue(html.contains("name='d2' id='d2' maxlength='10' class='idate' picture='99/99/9999' value ='" + buddhist + "' />"));

		// The table context sets no language, so today keeps the Gregorian year, and no
		// CALENDAR_HOME, so calendar/ is used.
		html = render("table", "<fs:calendar name=\"d3\" current=\"true\"> </fs:calendar><fs:calendar name=\"d4\"> </fs:calendar>");
		assertTrue(html.contains("<table class=\"input-calendar-table-class\"><tr><td style=\"padding:0px;\"><input type='text' name='d3'"));
		assertTrue(html.contains("value ='" + new SimpleDateFormat("dd/MM/yyyy").format(new Date()) + "' />"));
		assertTrue(html.contains("fs_opencalendar(\"calendar/\",document.getElementById(\"d3\"))"));
		// Without current, a blank body leaves no value.
		assertTrue(html.contains("name='d4' id='d4' maxlength='10' picture='99/99/9999' /></td>"));
	}

	@Test
	public void hourAndMinuteOptions() throws IOException {
		// Sections come from a request attribute (halves), from an option file (shifts) or from
		// neither (nowhere), where the full range of values is expected.
		String html = render("app", "<% java.util.Map hours = new java.util.LinkedHashMap();"
				+ " hours.put(\"AM\", \"Morning\"); hours.put(\"PM\", \"Evening\"); request.setAttribute(\"halves\", hours); %>"
				+ "<fs:hour name=\"h1\" tagstyle=\"width:5em\">07</fs:hour>"
				+ "<fs:hour name=\"h2\" section=\"halves\" showing=\"both\" delimiter=\"/\" empty=\"false\">PM</fs:hour>"
				+ "<fs:minute name=\"m1\" section=\"shifts\" showing=\"both\" delimiter=\":\" empty=\"false\">08</fs:minute>"
				+ "<fs:minute name=\"m2\" section=\"shifts\" showing=\"key\"> </fs:minute>"
				+ "<fs:minute name=\"m3\" section=\"nowhere\" tagstyle=\"width:3em\">59</fs:minute>");
		String h1 = select(html, "h1");
		assertTrue(h1.startsWith("<select name='h1' class='ihour' id='h1' style='width:5em' ><option value=\"00\" >0</option>"));
		assertTrue(h1.contains("<option value=\"07\" selected>7</option>"));
		// Splitting on the option tag gives one more piece than there are options, so the default
		// hour list must hold 24.
		assertEquals(24, h1.split("<option").length - 1);
		// showing both writes key, delimiter and label; empty false leaves out the blank option.
		assertTrue(select(html, "h2").endsWith("><option value=\"AM\" >AM / Morning</option> <option value=\"PM\" selected>PM / Evening</option> "));
		assertTrue(select(html, "m1").endsWith("><option value=\"08\" selected>08 : Early &amp; late</option> "));
		// The blank body selects the option whose key is empty.
		assertTrue(select(html, "m2").contains("><option value=\"\" selected></option> <option value=\"08\" >08</option> "));
		String m3 = select(html, "m3");
		assertTrue(m3.contains("<option value=\"59\" selected>59</option>"));
		// An unknown section falls back to all 60 minutes.
		assertEquals(60, m3.split("<option").length - 1);
	}

	@Test
	public void timeShortFormatAndBlankBody() throws IOException {
		// format short drops the seconds, 12:30:45 becoming 12:30 with picture 99:99; by default
		// the picture keeps seconds, and a blank body gives no value.
		String html = render("app", "<fs:time name=\"t1\" format=\"short\">12:30:45</fs:time><fs:time name=\"t2\"> </fs:time>");
		assertTrue(html.contains("<input type='text' name='t1' id='t1' class='itime' picture='99:99' autocomplete='off'"
				+ " editable=\"true\" value ='12:30' />"));
		assertTrue(html.contains("<input type='text' name='t2' id='t2' class='itime' picture='99:99:99' autocomplete='off'"
				+ " editable=\"true\" />"));
	}
}
