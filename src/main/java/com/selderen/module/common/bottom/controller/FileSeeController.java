/*
 * Serves uploaded files from a configured root. getPath builds the public URI from the type name,
 * directory and file name. see rebuilds that URI, getFilePath strips everything up to the prefix
 * and joins the rest onto the root, and the file is streamed back. setFilePath stores the root in
 * a static FileType field that every caller shares.
 */
package com.selderen.module.common.bottom.controller;

import com.selderen.module.common.bottom.enums.FileType;
import com.selderen.module.common.url.RequestDescription;
import com.selderen.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 查看上传的文件：URI 为 /page/file/see/类型/目录/文件名，文件为上传根目录下的 类型/目录/文件名
 */
@Controller
@RequestMapping
@RequestDescription("查看文件")
public class FileSeeController {

	/** 本控制层的URL（空的 @RequestMapping，按类名映射） */
	private static final String URI = "/page/file/see";

	/** 上传文件的根目录 */
	@Value("${file.upload.path}")
	public void setFilePath(String filePath) {
		FileType.filePath = filePath;
	}

	/** 保存的文件的URI */
	public static String getPath(FileType type, String dirName, String fileName) {
		return URI + "/" + type.name() + "/" + dirName + "/" + fileName;
	}

	/** URI（或完整URL）对应的文件路径 */
	public String getFilePath(String uri) {
		int i = uri.indexOf(URI);
		// E.g. a full URL ending in /page/file/see/T/a/b.png leaves /T/a/b.png; a string without
		// the prefix is used whole as the relative path.
		return FileUtils.splicePaths(FileType.filePath, i < 0 ? uri : uri.substring(i + URI.length()));
	}

	@RequestMapping("/{type}/{dirName}/{fileName}")
	@RequestDescription("下载文件")
	public void see(@PathVariable FileType type, @PathVariable String dirName, @PathVariable String fileName,
			HttpServletRequest request, HttpServletResponse response) throws IOException {
		File file = new File(getFilePath(getPath(type, dirName, fileName)));
		// Missing paths and directories both answer 404.
		if (!file.isFile()) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		// The servlet container guesses the type from the file name's extension; an unknown
		// extension falls back to octet-stream.
		String contentType = request.getServletContext().getMimeType(fileName);
		response.setContentType(contentType != null ? contentType : "application/octet-stream");
		response.setContentLengthLong(file.length());
		Files.copy(file.toPath(), response.getOutputStream());
	}
}
