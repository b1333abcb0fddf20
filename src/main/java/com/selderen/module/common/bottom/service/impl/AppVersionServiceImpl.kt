/*
 * Registers installation packages found in a directory as app version records, and answers which
 * stored versions are newer than a given one. autoCheckVersionInstallationPackage goes through
 * each requested client, matches files by that client's package format, merges an optional JSON
 * sidecar file with parsed defaults, and inserts records not already stored. The two detection
 * methods share one query: newestVersionOfDetection takes the head of the descending list that
 * newVersionOfDetection builds.
 */
package com.selderen.module.common.bottom.service.impl

import com.google.gson.Gson
import com.selderen.core.json.EmptyException
import com.selderen.core.json.ParameterException
import com.selderen.module.common.bottom.entity.AppVersion
import com.selderen.module.common.bottom.entity.enums.Client
import com.selderen.module.common.bottom.entity.po.UrlResources
import com.selderen.module.common.bottom.mapper.AppVersionMapper
import com.selderen.module.common.bottom.service.AppVersionService
import com.selderen.module.common.getFileNameNoFormat
import com.selderen.module.common.getFileVersion
import com.selderen.module.common.getFormat
import com.selderen.module.common.formatSplit
import com.selderen.module.common.getVersionNumber
import com.selderen.module.common.utils.copyAttrFilterNULL
import com.selderen.utils.blank
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.stereotype.Service
import java.io.File
import java.net.URL

@Service
class AppVersionServiceImpl @Autowired constructor(m: AppVersionMapper) : BaseServiceImpl<AppVersion>(m), AppVersionService {
    /**
     * Returns only the records inserted in this call. A file whose version number cannot be parsed
     * is skipped, and so is a file that already matches a stored record. When fileNameFix is set,
     * only file names containing it as a substring are considered.
     */
    override fun autoCheckVersionInstallationPackage(path: URL, checkClient: List<Client>, fileNameFix: String?): List<AppVersion> {
        val listB = mutableListOf<AppVersion>()
        val dic = File(path.toURI())
        var listFiles = dic.listFiles().toList()
        if (fileNameFix != null) {
            listFiles = listFiles.filter { it.name.contains(fileNameFix) }
        }
        // The try covers one client at a time. An exception ends the remaining files of that
        // client and is logged, and the loop goes on with the next client.
        checkClient.forEach { client ->
            try {
                val installPackageFileFormat = client.installPackageFileFormat
                // Clients with no installPackageFileFormat are skipped, and the format comparison
                // below ignores case.
                if (installPackageFileFormat != null) {
                    listFiles.forEach { file ->
                        if (installPackageFileFormat.equals(file.getFormat(), true)) {
                            val n = file.name
                            val filename = n.getFileNameNoFormat()
                            val fv = n.getFileVersion()
                            val vn = if (fv != null) fv.getVersionNumber() else null
                            if (vn != null) {
                                //配置文件
                                val configurationFile = File(file.parentFile, file.name + formatSplit + "json")
                                // The sidecar is a sibling file named after the package with
                                // formatSplit and json appended. Without it, the record starts
                                // empty.
                                val m = if (configurationFile.exists()) {
                                    Gson().fromJson(configurationFile.readText(), AppVersion::class.java)
                                } else {
                                    AppVersion()
                                }
                                // Defaults built from the file name: the parsed version and
                                // number, this client, and a fixed description text.
                                val appVersion = AppVersion(fv, null, false, "无更新说明", vn, client, arrayOf())
                                appVersion.copyAttrFilterNULL(m)
                                // m is the record that is looked up and later stored, while
                                // appVersion only supplies values through copyAttrFilterNULL.
                                val mm = selectOne(m)
                                if (mm == null) {
                                    //删除重复
                                    delete(AppVersion(versionNumber = m.versionNumber, client = m.client))
                                    delete(AppVersion(version = m.version, client = m.client))
                                    //下载地址
                                    m.downloadAddress = UrlResources(uri = filename)
                                    insert(m)

                                    listB.add(m)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                log.error(e.message)
            }
        }
        return listB
    }

    /**
     * Needs version or versionNumber, and the record matching ver must exist, or
     * ParameterException is thrown. Returns rows of the same client with a greater versionNumber,
     * for example stored 3 with rows 4, 6 and 5 gives [6, 5, 4].
     */
    override fun newVersionOfDetection(ver: AppVersion): List<AppVersion> {
        if (ver.version.blank && ver.versionNumber == null) throw ParameterException("检测版本号不能为空")

        val selectParameter = selectOne(ver) ?: throw ParameterException("版本号不存在")
        val example = getExample()
        example.createCriteria().andGreaterThan("versionNumber", selectParameter.versionNumber)
        // newest first: by version number, highest to lowest
        return selects(AppVersion(client = selectParameter.client), example).sortedWith(Comparator { o1, o2 ->
            val v1 = o1.versionNumber
            val v2 = o2.versionNumber
            // When either number is null the pair compares as equal, and sortedWith is stable, so
            // those rows keep their query order.
            if (v1 != null && v2 != null) {
                v2.compareTo(v1)
            } else 0
        })
    }


    override fun newestVersionOfDetection(ver: AppVersion): AppVersion {
        // Throws EmptyException when nothing newer exists instead of returning null.
        val nl = newVersionOfDetection(ver)
        // The list is sorted newest first, so the first element has the highest version number.
        return if (nl.isEmpty()) throw EmptyException("当前是最新版本") else nl[0]
    }

}
