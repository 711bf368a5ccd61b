/*
 * Unchecked exception for an interrupted upload. Each constructor only passes its message and/or
 * cause on to RuntimeException.
 */
package com.qualaza.mmw.utils.S3Upload;

public class UploadIterruptedException extends RuntimeException {

	private static final long serialVersionUID = 1L;
	
    public UploadIterruptedException() {
        super();
    }
    
	public UploadIterruptedException(String message) {
        super(message);
    }

    public UploadIterruptedException(String message, Throwable cause) {
        super(message, cause);
    }

    public UploadIterruptedException(Throwable cause) {
        super(cause);
    }
}
