package com.cf.dubaji;

/**
 * Written by hand in place of the generated one, with the fields the code reads.
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.cf.dubaji";
    /** Key of the local chat database; the real one is not in the sources. */
    public static final String db_password = "YOUR_DB_PASSWORD";
}
