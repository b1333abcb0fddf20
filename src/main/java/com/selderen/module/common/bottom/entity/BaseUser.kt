/*
 * Open subclass of Base that adds no members of its own.
 */
package com.selderen.module.common.bottom.entity

open class BaseUser : Base()
