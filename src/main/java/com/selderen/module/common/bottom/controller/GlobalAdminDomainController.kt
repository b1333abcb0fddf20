/*
 * Lists the annotated entity classes an admin can browse. It joins the common type-alias package
 * with the configured domain packages and scans them. It keeps each class that sits directly in
 * one of those packages and carries Intro, and maps that class to the annotation's text.
 * allClasses rebuilds this map on every request.
 */
package com.selderen.module.common.bottom.controller

import com.selderen.core.json.JsonResp
import com.selderen.module.common.bottom.EntityOperationPermissions
import com.selderen.module.common.bottom.entity.enums.SourceType
import com.selderen.module.common.bottom.mybatis.SqlSessionFactoryBean
import com.selderen.module.common.springmvc.annotation.AutoMapping
import com.selderen.module.common.url.RequestDescription
import com.selderen.module.common.url.SourceAuthority
import com.selderen.utils.ArrayUtils
import com.selderen.utils.Intro
import com.selderen.utils.PackageUtils

import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.RestController

@RequestDescription("后台全局数据表")
@RequestMapping
@RestController
@AutoMapping
@SourceAuthority(
        value = [SourceType.ADMIN]
)
@EntityOperationPermissions()
class GlobalAdminDomainController
    : BaseController() {

    // 基础的数据表包
    private var packages: Array<String> = arrayOf(SqlSessionFactoryBean.commonTypeAliasesPackage)

    // 所有类包
    fun allPackage(): Array<String> =
            ArrayUtils.concatAll(packages, config.domainPackages)
                    ?: arrayOf()

    // 所有包下的实体类
    final fun allEntity(): Map<Class<*>, String> {
        // allPackage gives the common type-alias package followed by config.domainPackages, or an
        // empty array when concatAll returns null, which leaves nothing to scan.
        val pss = allPackage()
        var chMap: Map<Class<*>, String> = mapOf()
        PackageUtils.scanClasses(false, *pss)
                .filter {
                    // A class passes only if its own package equals a listed one, so subpackages
                    // are dropped even when the scan returns them; for example, a.b.c.User has
                    // package a.b.c and fails when only a.b is listed.
                    val name = it.name
                    val i = name.lastIndexOf(".")
                    val package_ = name.substring(0, i)
                    pss.contains(package_)
                }
                .filter { it.getAnnotation(Intro::class.java) != null }
                .forEach {
                    val annotation = it.getAnnotation(Intro::class.java)
                    chMap += (it to annotation.value)
                }
        return chMap
    }

    // 所有后台类
    @RequestMapping
    @RequestDescription("所有实体类")
    fun allClasses(): JsonResp<Map<Class<*>, String>> = JsonResp.ok(allEntity())

}
