package error;

/**
 * A failed cloud upload, as the upload SDK reports it to JSONObjectRet.onFailure (the app reads
 * nothing from it).
 */
public class UploadError {
}
