/*
 * Converts a '|'-separated list of attachment paths into '|'-separated entries of the form
 * protocol:name. The protocol comes from the configured service address and each name is shortened
 * by getFileName; one path that cannot be split aborts the whole conversion with ELSBootException.
 */
package com.selbelor.interfaces.common.converter;

import com.selbelor.common.exception.ELSBootException;
import com.selbelor.common.util.SpringContextUtils;
import com.selbelor.interfaces.common.service.InterfaceConverter;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

@Service
public class FileTypeConverter implements InterfaceConverter {

	private final static Logger log = LoggerFactory.getLogger(FileTypeConverter.class);

	@Override
	public Object convertData(Object data) {
		String[] paths = String.valueOf(data).split("\\|");
		Environment env = SpringContextUtils.getBean(Environment.class);
		StringBuffer fileUrls = new StringBuffer();
		// One-element array because the lambda cannot reassign a local; it keeps '|' off the first
		// entry, so "a/x_1.pdf|b/y.doc" gives "https:x.pdf|https:y.doc".
		Boolean[] flag = {true};
		String protocol =  env.getProperty("els.config.service.address").split(":")[0];
		Arrays.stream(paths).forEach(t -> {
			if (flag[0]) {
				fileUrls.append(protocol).append(":").append(getFileName(t));
				flag[0] = false;
			} else {
				fileUrls.append("|").append(protocol).append(":").append(getFileName(t));
			}
		});
		return fileUrls.toString();
	}

	/**
	 * Returns the last segment without its extension, cut at its first '_', plus the extension:
	 * "/home/aa/report_123.pdf" gives "report.pdf" and "/home/aa/plain.txt" gives "plain.txt".
	 */
	public static String getFileName(String attachmentUrl) {
		try {
			// Backslashes are replaced one for one with slashes, so idx is also a valid position
			// in the unconverted string used below.
			int idx = attachmentUrl.replaceAll("\\\\", "/").lastIndexOf('/');// 类似E:\\...\\...\\aaa.xx 或者 /home/aa/bb/ccc.yy

			if (idx== -1) {
				return "";
			}

			// With no dot, or a dot before the last separator, substring throws and the catch
			// turns that into ELSBootException.
			String suffix = attachmentUrl.substring(attachmentUrl.lastIndexOf("."),attachmentUrl.length());
			String fileName=attachmentUrl.substring(idx+1, attachmentUrl.lastIndexOf(".")).split("_")[0];
			return fileName+suffix;
		} catch (Exception e) {
			throw new ELSBootException("附件名请勿带有|符号!");
		}
	}
}
