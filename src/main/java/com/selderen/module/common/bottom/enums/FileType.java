/*
 * Lists the upload categories and builds the dated folder for one category's uploads. getPath
 * needs the static filePath set first. It returns count copies of one path, ending in the type
 * name and today's yyyyMMdd folder.
 */
package com.selderen.module.common.bottom.enums;

import com.selderen.utils.DateUtils;
import com.selderen.utils.Intro;

import java.io.File;
import java.util.Arrays;
import java.util.Date;

/**
 * 上传文件的类型：文件存在上传根目录下的 类型/日期 目录里
 */
@Intro("上传文件类型")
public enum FileType {
	@Intro("图片")
	IMG,
	@Intro("音频")
	AUDIO,
	@Intro("视频")
	VIDEO,
	@Intro("其他")
	OTHER;

	/**
	 * 上传文件的根目录（设置 file.upload.path，由 FileSeeController 写入）
	 */
	public static String filePath;

	/**
	 * count 个文件各自的保存目录：根目录/类型/当天(yyyyMMdd)，目录不存在时创建
	 */
	public static String[] getPath(FileType type, int count) {
		File dir = new File(filePath, type.name() + File.separator + DateUtils.format("yyyyMMdd", new Date()));
		dir.mkdirs();
		String[] paths = new String[count];
		Arrays.fill(paths, dir.getPath());
		return paths;
	}
}
