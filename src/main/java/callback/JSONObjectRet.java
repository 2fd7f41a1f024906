package callback;

import error.UploadError;

import org.json.JSONObject;

/**
 * Result of one cloud upload: the upload server's JSON reply, or the failure.
 */
public abstract class JSONObjectRet {

    public abstract void onSuccess(int statusCode, JSONObject response);

    public abstract void onFailure(UploadError error);
}
