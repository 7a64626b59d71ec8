package com.fs.taglibs.product;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.servlet.jsp.tagext.BodyContent;

/**
 * The tag library of the money tag: an input with the decimal and minus properties as
 * attributes, whose numeric body is shown as money.
 */
public class FwMoney extends FwCustomInput {

	public StringBuffer doStartTag() {
		StringBuffer res = super.doStartTag();
		appendAttribute(res, "decimal", getProperty("decimal"));
		appendAttribute(res, "minus", getProperty("minus"));
		return res;
	}

	/**
	 * A number gets thousands grouping and "decimal" places, 2 when unset: 1234.5 gives
	 * 1,234.50. Any other body is written as given.
	 */
	public StringBuffer doAfterBody(BodyContent body) {
		String text = body.getString().trim();
		try {
			String decimal = getProperty("decimal");
			int places = decimal == null ? 2 : Integer.parseInt(decimal.trim());
			DecimalFormat format = new DecimalFormat("#,##0", new DecimalFormatSymbols(Locale.US));
			format.setMinimumFractionDigits(places);
			format.setMaximumFractionDigits(places);
			format.setRoundingMode(RoundingMode.HALF_UP);
			return valueOf(format.format(new BigDecimal(text)));
		} catch (NumberFormatException ex) {
			return valueOf(text);
		}
	}
}
