// Stand-in for SnappyDB's com.snappydb.SnappydbException (library not served by any registry).
package com.snappydb;

public class SnappydbException extends Exception {

    public SnappydbException(String message) {
        super(message);
    }

    public SnappydbException(String message, Throwable cause) {
        super(message, cause);
    }
}
