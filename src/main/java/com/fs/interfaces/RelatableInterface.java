package com.fs.interfaces;

/**
 * An object that can be handed to another as its parent, as a version record is handed to the
 * record that lists its entries after the parent's.
 */
public interface RelatableInterface {

}
