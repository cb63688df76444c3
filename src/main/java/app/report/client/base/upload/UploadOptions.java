package app.report.client.base.upload;

/** Options of one batch upload, handed on to the uploader with the batch. */
public class UploadOptions {
}
