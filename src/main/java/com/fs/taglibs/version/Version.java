/*
 * Extends the parent's version report with this module's entries: fetchDefinition appends a class
 * header and change notes after the parent's definition text, and fetchVersion appends one
 * revision line for this class to the parent's version string.
 */
package com.fs.taglibs.version;

import com.fs.dev.version.VersionAdapter;

public class Version extends VersionAdapter {        
	
    @Override
    public String fetchDefinition() {
        StringBuffer  versionStr  = new StringBuffer();
                // Concatenating a Class object uses its toString, so this header reads "class
                // com.fs.taglibs.version.Version".
                versionStr.append(Version.class+"\n");
                versionStr.append("FS-20111014-150505 : Modify com.fs.taglibs.product.FwDate.\n");                
                versionStr.append("FS-20111017-095959 : Modify com.fs.taglibs.product.FwCustomInput. Fix size & maxlength.\n");
                versionStr.append("FS-20120124-095555 : Disable auto complete.\n");
                versionStr.append("FS-20120528-121212 : Provide method maxlength.\n");
                versionStr.append("FS-20130924-092525 : Date assign maxlength default = 10.\n");
                versionStr.append("FS-20140904-090000 : Modified LabelConfig & TaglibConfig to use DOMReader.\n");
                versionStr.append("FS-20170715-121500 : Day, Month, Year, Hour, Minute, Second class added.\n");
                versionStr.append("FS-20180125-135000 : Calendar support current draw in thai year.\n");
                		
        // Parent text comes first, so module entries stack after it.
        return super.fetchDefinition() + versionStr.toString();
    }
    
    @Override
    public String fetchVersion() {

        // The revision marker repeats the code of the last change note above.
        return super.fetchVersion()
                + Version.class + "=$Revision: FS-20180125-135000 $\n";
    }
}
