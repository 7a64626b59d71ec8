package com.fs.taglibs.product;

/**
 * The tag library of the int tag. The handler adds its class and precision; the input itself is
 * rendered as FwCustomInput renders it.
 */
public class FwInt extends FwCustomInput {

}
