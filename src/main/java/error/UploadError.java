package error;

/**
 * Why a cloud upload failed: the HTTP status (0 when no reply came) and a message.
 */
public class UploadError {

    public final int status;
    public final String message;

    public UploadError(int status, String message) {
        this.status = status;
        this.message = message;
    }

}
