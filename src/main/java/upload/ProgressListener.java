package upload;

/**
 * The progress listener of one upload run, as UploadTask holds it.
 */
public interface ProgressListener {
}
