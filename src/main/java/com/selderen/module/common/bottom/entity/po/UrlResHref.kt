/*
 * Subtype of UrlResources that adds no members and keeps the inherited host, uri and url.
 */
package com.selderen.module.common.bottom.entity.po

class UrlResHref : UrlResources()
