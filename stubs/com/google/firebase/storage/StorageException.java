// Stand-in for Firebase Storage's error (see FirebaseStorage.kt), under the short names its callers
// use: a(code) is the message of an error code, `b` the network cause, `c` the "unknown" code.
package com.google.firebase.storage;

public class StorageException extends Exception {
    public static final int c = -13000;
    public Throwable b;

    public StorageException(String message) {
        super(message);
    }

    public static String a(int code) {
        switch (code) {
            case -13010:
                return "Object does not exist at location.";
            case -13020:
                return "User is not authenticated, please authenticate using Firebase Authentication and try again.";
            case -13021:
                return "User does not have permission to access this object.";
            case -13030:
                return "The operation retry limit has been exceeded.";
            case -13031:
                return "Object has a checksum which does not match. Please retry the operation.";
            default:
                return "An unknown error occurred, please check the HTTP result code and inner exception for server response.";
        }
    }
}
