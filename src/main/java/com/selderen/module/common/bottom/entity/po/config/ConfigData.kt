/*
 * Empty open base class that IntConfig extends.
 */
package com.selderen.module.common.bottom.entity.po.config

open class ConfigData
