/*
 * Receives a request's outcome: the raw response text, or an error message.
 */
package sa.eldarel.matajer.webConnection.interfaces;

public interface OnFetchDataListener {
    void onSuccess(String response);

    void onFail(String err_message);
}
