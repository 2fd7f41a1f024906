package upload;

/**
 * The request of one upload run, as UploadTask holds it.
 */
public class RequestParams {
}
