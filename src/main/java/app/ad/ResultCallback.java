/*
 * Task outcome callback: onSuccess receives the whole JSON reply, onError a message.
 */
package app.ad;

import org.json.JSONObject;

public interface ResultCallback {
    void onSuccess(JSONObject json);

    void onError(String errorMessage);
}
