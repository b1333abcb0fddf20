/*
 * Holds a whole menu as one JSON string; nothing here parses or checks it.
 */
package com.selderen.module.common.bottom.entity;

import com.selderen.utils.Intro;

/**
 * 微信菜单
 */
@Intro("微信菜单")
public class Menu extends Base {

    @Intro("菜单内容(JSON)")
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
