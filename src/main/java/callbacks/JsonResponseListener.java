package callbacks;

import org.json.JSONObject;

import errors.RequestError;

/**
 * Both methods are called on the main thread.
 */
public interface JsonResponseListener {
    void onResponse(JSONObject response);

    void onError(RequestError error);
}
