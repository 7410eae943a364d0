/*
 * Holds one static Store reference that is shared by any code that reads or assigns it.
 */
package app.globals;

import store.Store;

public class Globals {
    public static Store store;
}
