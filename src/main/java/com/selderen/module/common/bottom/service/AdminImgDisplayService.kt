/*
 * Service contract that adds nothing beyond AdminImgDisplayMapper's own operations.
 */
package com.selderen.module.common.bottom.service

import com.selderen.module.common.bottom.mapper.AdminImgDisplayMapper

interface AdminImgDisplayService : AdminImgDisplayMapper
