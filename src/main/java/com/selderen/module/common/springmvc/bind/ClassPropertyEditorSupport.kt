/*
 * Turns bound text into the Class it names via Class.forName; null text leaves the value
 * unchanged.
 */
package com.selderen.module.common.springmvc.bind

import java.beans.PropertyEditorSupport

class ClassPropertyEditorSupport : PropertyEditorSupport(){
    override fun setAsText(text:String?){
        if (text != null) {
            value = Class.forName(text)
        }
    }
}
