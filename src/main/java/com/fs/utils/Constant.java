package com.fs.utils;

import com.fs.bean.util.GlobalVariable;

public class Constant {

	/** The calendar's web folder when global_config.xml sets no CALENDAR_HOME. */
	public static final String CALENDAR_HOME = "calendar/";

	/**
	 * The web folder of the calendar's resources, ending with a slash.
	 */
	public static String getCalendarHome() {
		String home = GlobalVariable.getVariable("CALENDAR_HOME");
		return home == null ? CALENDAR_HOME : home;
	}
}
