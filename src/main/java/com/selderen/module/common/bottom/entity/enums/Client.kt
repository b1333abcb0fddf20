/*
 * Client platforms, each naming its install package file extension: ipa or apk.
 */
package com.selderen.module.common.bottom.entity.enums

enum class Client(val installPackageFileFormat:String? = null){
    IOS("ipa"),
    ANDROID("apk");
}
