// Stand-in for the host platform's description of a stored file.
package com.selbelor.modules.attachment.storage;

import lombok.Data;

@Data
public class StorageFileInfo {

    private String filename;

    private String originalFilename;

    private String path;

    private String saveType;

    private Long size;
}
