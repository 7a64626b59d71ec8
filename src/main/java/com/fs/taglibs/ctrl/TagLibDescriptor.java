package com.fs.taglibs.ctrl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Writes the tag library descriptor of this package from the getTag() entry of each tag. The
 * build runs it into META-INF of the classes, so that the jar carries it.
 */
public class TagLibDescriptor {

	public static final String URI = "/com/fs/taglibs/ctrl";

	public static StringBuffer getDescriptor() {
		StringBuffer res = new StringBuffer();
		res.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		res.append("<taglib xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"2.1\">\n");
		res.append("<tlib-version>1.0</tlib-version>\n");
		res.append("<short-name>ctrl</short-name>\n");
		res.append("<uri>" + URI + "</uri>\n\n");
		res.append(Text.getTag());
		res.append(Input.getTag());
		res.append(Password.getTag());
		res.append(CheckBox.getTag());
		res.append(Int.getTag());
		res.append(Money.getTag());
		res.append(Calendar.getTag());
		res.append(Hour.getTag());
		res.append(Minute.getTag());
		res.append(Time.getTag());
		res.append("</taglib>\n");
		return res;
	}

	/**
	 * @param args the path of the descriptor to write
	 */
	public static void main(String[] args) throws IOException {
		File file = new File(args[0]);
		file.getParentFile().mkdirs();
		Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		try {
			out.write(getDescriptor().toString());
		} finally {
			out.close();
		}
	}
}
