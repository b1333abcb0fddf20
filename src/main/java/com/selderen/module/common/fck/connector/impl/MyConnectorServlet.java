/*
 * FCKeditor file-upload connector servlet, inheriting all behaviour from the library's
 * ConnectorServlet and adding only a serial version id.
 */
package com.selderen.module.common.fck.connector.impl;

import net.fckeditor.connector.ConnectorServlet;

/**
 * fckeditor 上传文件
 */
public class MyConnectorServlet extends ConnectorServlet {

    private static final long serialVersionUID = -6988395806933086395L;

}
