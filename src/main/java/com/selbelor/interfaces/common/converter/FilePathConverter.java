/*
 * Turns a stored file path into a download path by removing one leading slash and passing the rest
 * to InterfaceUtils.getDownloadPath.
 */
package com.selbelor.interfaces.common.converter;

import com.selbelor.common.util.SpringContextUtils;
import com.selbelor.interfaces.common.service.InterfaceConverter;
import com.selbelor.interfaces.common.utils.InterfaceUtils;
import com.selbelor.modules.attachment.storage.service.FileStoreSignService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class FilePathConverter implements InterfaceConverter {

	private final static Logger log = LoggerFactory.getLogger(FilePathConverter.class);

	@Override
	public Object convertData(Object data) {

		FileStoreSignService fileStoreSignService = SpringContextUtils.getBean(FileStoreSignService.class);
		// String.valueOf turns null into the text "null"; only a slash at index 0 is removed, so
		// "/a/b.pdf" becomes "a/b.pdf" while "a//b" is left as it is.
		String value = String.valueOf(data);
		if (String.valueOf(data).indexOf("/") == 0)
			value = String.valueOf(data).replaceFirst("/", "");
		return InterfaceUtils.getDownloadPath(value);
	}
}
