/* Stand-in for Fast Android Networking's error (see AndroidNetworking): wraps what made the request fail. */
package com.androidnetworking.error;

/**
 * Only wraps a cause here; the library's error also carries an error code and body.
 */
public class ANError extends Exception {
    public ANError(Throwable cause) {
        super(cause);
    }
}
