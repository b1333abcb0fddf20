/*
 * Handles file uploads and image compression over HTTP. batchUri saves each multipart file under a
 * directory from FileType.getPath with a random UUID name, converts .amr audio to .mp3, writes
 * compressed image variants through imgCompress, and returns relative URIs built by
 * FileSeeController.getPath. batch calls batchUri and prefixes each URI with the configured API
 * host. uploadImgCompress walks the FileType.filePath directory tree through dirImgCompress and
 * compresses each image that is not itself a compressed variant.
 */
package com.selderen.module.common.bottom.controller;

import com.selderen.core.json.JsonResp;
import com.selderen.core.json.ParameterException;
import com.selderen.module.common.bottom.enums.FileType;
import com.selderen.module.common.bottom.enums.ImgCompressMode;
import com.selderen.module.common.config.Config;
import com.selderen.module.common.url.RequestDescription;
import com.selderen.utils.ArrayUtils;
import com.selderen.utils.ChangeAudioFormat;
import com.selderen.utils.URLUtils;
import com.selderen.utils.po.ImageZipUtil;

import java.io.File;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@org.springframework.web.bind.annotation.RequestMapping
@org.springframework.stereotype.Controller(value = "commonFileController")
@RequestDescription("文件接口，上传")
@ResponseBody
@CrossOrigin
public class FileUploadController {

	/**
	 * Injected configuration; batch reads the API host from it to turn relative URIs into full
	 * ones.
	 */
	public final Config config;

	@org.springframework.beans.factory.annotation.Autowired
	public FileUploadController(
			@org.springframework.beans.factory.annotation.Qualifier("config") Config config) {
		super();
		this.config = config;
	}

	@org.springframework.web.bind.annotation.RequestMapping
	@RequestDescription("上传图片压缩")
	public void uploadImgCompress(@org.springframework.web.bind.annotation.RequestParam ImgCompressMode[] compressMode,
			@org.springframework.web.bind.annotation.RequestParam(defaultValue = "false") Boolean cover) {

		// Compression starts from the root upload directory and descends into every subdirectory
		// below it.
		final String filePath = FileType.filePath;
		final File file = new File(filePath);
		// listFiles returns null when the path is not a directory or cannot be read, and
		// dirImgCompress then returns without doing anything.
		this.dirImgCompress(compressMode, file.listFiles(), cover);
		JsonResp.ok("图片压缩完成");
	}

	private void dirImgCompress(ImgCompressMode[] compressMode, File[] files, final Boolean cover) {
		// 默认覆盖
		final Boolean cover1 = cover != null ? cover : true;
		// 遍历文件夹里的图片并进行压缩
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (!f.isDirectory()) {
				String name = f.getName();
				// The base name is everything before the last dot, so "a.b.png" gives "a.b"; a
				// name with no dot uses the whole name as its base.
				int i = name.lastIndexOf(".");
				if (i < 0) {
					i = name.length();
				}
				Boolean hasCompress = false;
				String fn = name.substring(0, i);
				// A file whose base name ends with any mode name is taken to be a variant that
				// imgCompress wrote (it appends "-" plus the mode name), so it is skipped and
				// variants are not compressed again on a later run.
				for (ImgCompressMode mode : ImgCompressMode.values()) {
					if (fn.endsWith(mode.name())) {
						hasCompress = true;
						break;
					}
				}
				if (!hasCompress) {
					this.imgCompress(compressMode, f);
				}
			} else {
				// Subdirectories are handled recursively, depth first, with the same mode list.
				this.dirImgCompress(compressMode, f.listFiles(), cover1);
			}
		}
	}

	@org.springframework.web.bind.annotation.RequestMapping(method = org.springframework.web.bind.annotation.RequestMethod.POST)
	@RequestDescription("多文件文件上传")
	public JsonResp<String[]> batchUri(
			@org.springframework.web.bind.annotation.RequestParam(value = "files", required = false) MultipartFile[] files,
			FileType type, HttpServletRequest request,
			@org.springframework.web.bind.annotation.RequestParam(defaultValue = "true") Boolean compressAll,
			ImgCompressMode[] compressMode) throws Exception {
		// A missing or empty files array is rejected before anything is written to disk.
		if (ArrayUtils.isEmpty(files)) {
			throw new ParameterException("文件至少要有一个");
		}
		if (type == null) {
			type = FileType.OTHER;
		}
		if (compressAll == null) {
			compressAll = true;
		}
		if (compressMode == null) {
			compressMode = ImgCompressMode.values();
		}
		// One target directory per file is requested; the loop runs over paths.length and reads
		// files at the same index i.
		final String[] paths = FileType.getPath(type, files.length);
		String[] urls = new String[files.length];
		for (int i = 0; i < paths.length; i++) {
			String path = paths[i];
			final MultipartFile multipartFile = files[i];
			String suffix;
			try {
				// The suffix runs from the last dot of the client file name, dot included, so
				// "clip.amr" gives ".amr"; a name with no dot makes substring(-1) throw, and a
				// null name throws too, so both end up with an empty suffix.
				suffix = multipartFile.getOriginalFilename()
						.substring(multipartFile.getOriginalFilename().lastIndexOf("."));
			} catch (Exception e) {
				suffix = "";
			}
			// The stored name is a random UUID plus the client suffix, so two uploads with the
			// same client name get different files on disk.
			StringBuilder fileName = new StringBuilder(UUID.randomUUID().toString());
			fileName.append(suffix);
			File saveFile = new File(path + File.separator + fileName);
			multipartFile.transferTo(saveFile);

			// 把amr文件转成MP3
			if (saveFile.getName().endsWith(".amr")) {
				// The MP3 is written beside the .amr file; if conversion succeeds the returned URI
				// points at the MP3, and if it fails the stack trace is printed and the .amr URI
				// is kept.
				final File mp3 = new File(saveFile.getAbsolutePath().replace(".amr", ".mp3"));
				try {
					ChangeAudioFormat.INSTANCE.parseMp3(saveFile, mp3);
					saveFile = mp3;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// The URI is built from the upload type, the name of the directory holding the file
			// and the stored file name.
			final String uri = FileSeeController.getPath(type, saveFile.getParentFile().getName(), saveFile.getName());
			if (ImageZipUtil.isImg(saveFile)) {
				// With compressAll true, which is the default, a variant is made for every mode;
				// otherwise only the requested modes are used, and those default to all modes when
				// none are sent.
				if (compressAll) {
					this.imgCompress(ImgCompressMode.values(), saveFile);
				} else {
					this.imgCompress(compressMode, saveFile);
				}
				String url = uri.substring(0, uri.lastIndexOf("."));
				String ext = uri.substring(uri.lastIndexOf("."), uri.length());
				urls[i] = url + ext;
				continue;
			}
			urls[i] = uri;
		}
		return new JsonResp<String[]>().data(urls);
	}

	@org.springframework.web.bind.annotation.RequestMapping(method = org.springframework.web.bind.annotation.RequestMethod.POST)
	@RequestDescription("多文件文件上传")
	public JsonResp<String[]> batch(
			@org.springframework.web.bind.annotation.RequestParam(value = "files", required = false) MultipartFile[] files,
			FileType type, HttpServletRequest request,
			@org.springframework.web.bind.annotation.RequestParam(defaultValue = "true") Boolean compressAll,
			ImgCompressMode[] compressMode) throws Exception {
		// The same JsonResp that batchUri built is returned, with its data array rewritten in
		// place to hold the API host joined to each relative URI.
		final JsonResp<String[]> resp = this.batchUri(files, type, request, compressAll, compressMode);
		String[] data = resp.getData();
		if (data != null && data.length > 0) {
			for (int i = 0; i < data.length; i++) {
				data[i] = URLUtils.urlMosaic(config.getApiHost(), data[i]);
			}
		}
		return resp;
	}

	/**
	 * 图片压缩
	 */
	private void imgCompress(ImgCompressMode[] compressMode, File file) {
		// A null mode array makes no variants and leaves the file untouched.
		if (compressMode == null) {
			return;
		}
		String name = file.getName();
		int i = name.lastIndexOf(".");
		if (i < 0) {
			i = name.length();
		}
		for (ImgCompressMode mode : compressMode) {

			Float baseSize = mode.getBaseSize();
			if (baseSize != null) {
				// Each variant sits beside the source as base + "-" + mode name + extension, so
				// "a.png" with a mode named M becomes "a-M.png"; modes whose base size is null
				// make no variant.
				String mn = name.substring(0, i) + "-" + mode.name() + name.substring(i, name.length());
				File target = new File(file.getParent() + File.separator + mn);
				try {
					ImageZipUtil.zipImageFile(file, target, 200, 200, baseSize);
				} catch (NullPointerException nullEx) {
					System.out.println("文件NOT图片 禁止压缩");
					continue;
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}
	}

}
