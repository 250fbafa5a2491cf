// Stand-in for the host platform's file storage service: records the file under a stored-files folder, downloads nothing.
package com.selbelor.modules.attachment.storage.service.impl;

import com.selbelor.modules.attachment.storage.StorageFileInfo;
import com.selbelor.modules.attachment.storage.service.FileStoreSignService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("fileStoreSignServiceImpl")
public class FileStoreSignServiceImpl implements FileStoreSignService {

    private static final Logger log = LoggerFactory.getLogger(FileStoreSignServiceImpl.class);

    public static final String STORED_FILES_FOLDER = "/storedFiles";

    public static final String SAVE_TYPE = "local";

    @Override
    public StorageFileInfo storeFile(String sourceUrl, StorageFileInfo fileInfo, Object options) {
        String path = fileInfo.getPath() != null ? fileInfo.getPath() : fileInfo.getFilename();
        StorageFileInfo stored = new StorageFileInfo();
        stored.setFilename(fileInfo.getFilename());
        stored.setOriginalFilename(fileInfo.getOriginalFilename());
        stored.setSize(fileInfo.getSize());
        stored.setPath(STORED_FILES_FOLDER + (path != null && path.startsWith("/") ? "" : "/") + path);
        stored.setSaveType(SAVE_TYPE);
        log.info("recorded file {} from {} as {}", stored.getFilename(), sourceUrl, stored.getPath());
        return stored;
    }
}
