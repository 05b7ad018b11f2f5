/* Stand-in for Realm 2.x (not served here; needs Android native code): in-memory store. */
package io.realm;

public enum Sort { ASCENDING, DESCENDING }
