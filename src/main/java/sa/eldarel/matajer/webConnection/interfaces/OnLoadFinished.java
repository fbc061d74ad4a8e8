/*
 * The same two callbacks: the response text on success, an error message on failure.
 */
package sa.eldarel.matajer.webConnection.interfaces;

public interface OnLoadFinished {
    void onSuccess(String response);

    void onFail(String err_message);
}
