/*
 * Gives FCKeditor the base path for uploaded user files by joining the file service's web URL with
 * the FCK upload root. On each call, the FileService bean is fetched from the Spring context, so
 * no state is kept in this builder.
 */
package com.selderen.module.common.fck.requestcycle.impl;

import com.selderen.core.api.FileService;
import com.selderen.core.utils.SpringUtils;
import com.selderen.module.common.utils.FCKUtils;
import com.selderen.utils.FileUtils;

import javax.servlet.http.HttpServletRequest;

import net.fckeditor.requestcycle.impl.ContextPathBuilder;

import org.apache.commons.lang.StringUtils;

public class MyContextPathBuilder extends ContextPathBuilder {

    public String getUserFilesPath(HttpServletRequest req) {
        FileService fileService = (FileService) SpringUtils.getBean(FileService.class);
        String url = FileUtils.splicePaths(fileService.getWebUrl(), FCKUtils.getFCKUploadRoot());
        // The joined value may contain backslashes, for example from Windows file separators;
        // turning them into forward slashes keeps it usable as a URL, so "a\b/c" becomes "a/b/c".
        return StringUtils.replace(url, "\\", "/");
    }
}
