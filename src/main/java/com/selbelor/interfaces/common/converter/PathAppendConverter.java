/*
 * Maps each '|'-separated path through InterfaceUtils.getDownloadPath and joins the results with
 * '|' again, in the same order.
 */
package com.selbelor.interfaces.common.converter;

import com.selbelor.common.util.SpringContextUtils;
import com.selbelor.interfaces.common.service.InterfaceConverter;
import com.selbelor.interfaces.common.utils.InterfaceUtils;
import com.selbelor.modules.attachment.storage.service.FileStoreSignService;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class PathAppendConverter implements InterfaceConverter {

	private final static Logger log = LoggerFactory.getLogger(PathAppendConverter.class);

	@Override
	public Object convertData(Object data) {
		// split drops trailing empty pieces, so "a|b|" gives two paths, while an inner empty piece
		// as in "a||b" is still passed on.
		String[] paths = String.valueOf(data).split("\\|");
		FileStoreSignService fileStoreSignService = SpringContextUtils.getBean(FileStoreSignService.class);
		StringBuffer fileUrls = new StringBuffer();
		// One-element array because the lambda cannot reassign a local; it marks the first path so
		// that no leading '|' is written.
		Boolean[] flag = {true};
		Arrays.stream(paths).forEach(t -> {
			if (flag[0]) {
				fileUrls.append(InterfaceUtils.getDownloadPath(t));
				flag[0] = false;
			} else {
				fileUrls.append("|").append(InterfaceUtils.getDownloadPath(t));
			}
		});
		return fileUrls.toString();
	}

}
