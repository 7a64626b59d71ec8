/*
 * Reports version details for this tag package on top of VersionAdapter. fetchDefinition adds a
 * class line and a change log after the inherited definition, and fetchVersion adds a revision
 * line after the inherited version text.
 */
package com.fs.taglibs.ctrl;

import com.fs.dev.version.VersionAdapter;
import com.fs.interfaces.RelatableInterface;

public class Version extends VersionAdapter {

	/**
	 * Leaves all setup to VersionAdapter's no-argument constructor.
	 */
	public Version() { }
	
	/**
	 * Hands the parent to VersionAdapter, which decides how it is used.
	 */
	public Version(RelatableInterface parent) {
		super(parent);
	}

	@Override
	public String fetchDefinition() {
		
		StringBuffer buffer = new StringBuffer();
		
		// Joining a Class object to a string uses its toString, so this line reads "class
		// com.fs.taglibs.ctrl.Version".
		buffer.append(Version.class + "\n");

		// One entry per line: an identifier, a colon and a short note. The identifier of the last
		// entry is the one fetchVersion reports as the revision.
		buffer.append("FS-20111014-150505 : Fixed tab index on com.fs.taglibs.product.FwDate.\n");
		buffer.append("FS-20111017-095959 : Modify com.fs.taglibs.product.FwCustomInput. Fix size & maxlength.\n");
		buffer.append("FS-20120124-095555 : Disable auto complete.\n");
		buffer.append("FS-20120528-121212 : Provide method maxlength on Text class.\n");
		buffer.append("FS-20121105-143030 : Modified SaveConfirmMsg class to support custom message.\n");
		buffer.append("FS-20121109-151617 : Switch language with value assign too.\n");
		buffer.append("FS-20121130-103949 : Remove prefix image lookup LK.\n");
		buffer.append("FS-20130119-112233 : Support layer tag.\n");
		buffer.append("FS-20130129-092535 : Modified Select.java to use object toString() method.\n");
		buffer.append("FS-20130319-111929 : CtrlBody support session tracking by customize global_config.xml <SESSION_TRACKING_PROGRAM>.\n");
		buffer.append("FS-20130915-163646 : Add exception handler on get session context.\n");
		buffer.append("FS-20131007-130000 : LabelConfig class out put toXML by preserved xml.\n");
		buffer.append("FS-20131114-164050 : CtrlBody class can customize back ground sound.\n");
		buffer.append("FS-20141028-152000 : FwDate support placement holder.\n");
		buffer.append("FS-20150224-094455 : Label support for tag.\n");
		buffer.append("FS-20150226-104000 : Label can get language from request attribute.\n");
		buffer.append("FS-20150228-104000 : Modified reading attribute from context page -> request -> session in order.\n");
		buffer.append("FS-20150302-185858 : Select fixed render disabled option.\n");
		buffer.append("FS-20150304-153545 : Select support default option with optionValue & optionTitle attributes.\n");
		buffer.append("FS-20150527-160606 : Using document.getElementById instead of direct access input id in order to support IE11.\n");
		buffer.append("FS-20150911-144700 : CtrlBody display label using jQuery().text() in stead of jQuery().html() in order to display reserved xml symbol.\n");
		buffer.append("FS-20151026-112500 : com.fs.utils.Constant verify crimson xml parser with dynamic class instantiated by reflection.\n");
		buffer.append("FS-20160329-133000 : FwMoney generate java script function fs_chkKey with event passing.\n");
		buffer.append("FS-20160421-100000 : LabelConfig can and support default label via default_label.xml.\n");
		buffer.append("FS-20161206-155900 : FwDate fixed bug on getElementById with name but using tagid.\n");
		buffer.append("FS-20170316-091500 : CtrlBody class can customize render label into text or html via tag SWITCH_LANGUAGE_TEXT.\n");
		buffer.append("FS-20170717-102000 : Day, Month, Year, Hour, Minute, Second class added.\n");
		buffer.append("FS-20170718-090500 : Support get/set id on tag classes.\n");
		buffer.append("FS-20170719-095500 : Month, Year support locale setting.\n");
		buffer.append("FS-20170720-150000 : Calendar class added.\n");
		buffer.append("FS-20170727-170500 : Time class added.\n");
		// A line starting with a tab and a dash continues the entry above it rather than starting
		// a new one.
		buffer.append("	- Label support complete tag in order to render blue *.\n");
		buffer.append("FS-20170821-170800 : Add get/set tag style to int tag.\n");
		buffer.append("FS-20170822-091500 : Year tag determine user value defined min & max range.\n");
		buffer.append("FS-20171113-174000 : Calendar render awesome font via getHtml5.\n");
		buffer.append("FS-20171213-120300 : Hour fixed range from 1-24 to 0-23.\n");
		buffer.append("FS-20171222-103000 : Support maxlength.\n");
		buffer.append("FS-20180118-111000 : Calendar render with div input-group.\n");
		buffer.append("FS-20180126-095000 : Calendar render default date depend on default language on force reform.\n");
		buffer.append("	- Month render with determiation on default language and force reform.\n");
		buffer.append("FS-20180131-162600 : Add specially class to specific tag.\n");
		buffer.append("FS-20180202-120200 : Time fixed bug on render value.\n");
		buffer.append("FS-20180208-162600 : Time support get/set format property in order to handle short format in HH:mm.\n");
		buffer.append("	- Time add method get/set editable.\n");
		buffer.append("FS-20180112-110000 : Money & Int support precision attribute.\n");
		buffer.append("FS-20180222-162000 : Add get/get place holder on Calendar, PickDate, Int, Money, Input and Text class.\n");
		
		// The inherited definition comes first, followed by this class's lines, so callers get the
		// whole chain in one string.
		return super.fetchDefinition() + buffer.toString();
	}

	@Override
	public String fetchVersion() {
		// Yields the inherited text followed by "class com.fs.taglibs.ctrl.Version=$Revision: ...
		// $" and a newline, with the identifier of the last log entry inside the $Revision$
		// marker.
		return super.fetchVersion() + Version.class + "=$Revision: FS-20180222-162000 $\n";
	}
}
