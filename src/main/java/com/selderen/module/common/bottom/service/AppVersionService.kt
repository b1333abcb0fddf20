/*
 * App version service over AppVersionMapper that finds versions newer than a given one and scans
 * bundled installation packages.
 */
package com.selderen.module.common.bottom.service

import com.selderen.module.common.bottom.entity.AppVersion
import com.selderen.module.common.bottom.entity.enums.Client
import com.selderen.module.common.bottom.mapper.AppVersionMapper
import java.net.URL

/**
 * The package scan defaults to the /installationPackage classpath resource, to every Client enum
 * value and to no file name fix.
 */
interface AppVersionService : AppVersionMapper {

    /**
     * 探测新版本
     * @param ver 当前版本
     * @return 新版本列表
     */
    fun newVersionOfDetection(ver: AppVersion): List<AppVersion>

    /**
     * 探测最新版本
     * @param ver 当前版本
     * @return <新版本>
     */
    fun newestVersionOfDetection(ver: AppVersion): AppVersion

    /**
     * 自动查询程序目录下的安装包信息
     */
    fun autoCheckVersionInstallationPackage(
            path : URL = javaClass.getResource("/installationPackage"),
            checkClient : List<Client> = Client.values().toList(),
            fileNameFix : String? = null
    ) : List<AppVersion>

}
