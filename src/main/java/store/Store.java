package store;

/**
 * The type of Globals.store. Nothing reads or writes through it.
 */
public class Store {
}
