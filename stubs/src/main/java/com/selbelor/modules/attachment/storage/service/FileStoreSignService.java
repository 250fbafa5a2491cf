// Stand-in for the host platform's file storage service.
package com.selbelor.modules.attachment.storage.service;

import com.selbelor.modules.attachment.storage.StorageFileInfo;

public interface FileStoreSignService {

    /** Stores the file found at sourceUrl as described by fileInfo and returns where it was stored. */
    StorageFileInfo storeFile(String sourceUrl, StorageFileInfo fileInfo, Object options);
}
