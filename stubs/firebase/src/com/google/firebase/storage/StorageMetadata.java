/*
 * Small stand-in for Firebase Storage (com.google.firebase.storage), written for this project; not the library
 * itself. Holds only the members the app uses; uploaded files are kept in the app's own storage.
 */
package com.google.firebase.storage;

/** Describes a stored file. */
public class StorageMetadata {
    private final String contentType;

    private StorageMetadata(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }

    public static class Builder {
        private String contentType;

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public StorageMetadata build() {
            return new StorageMetadata(contentType);
        }
    }
}
